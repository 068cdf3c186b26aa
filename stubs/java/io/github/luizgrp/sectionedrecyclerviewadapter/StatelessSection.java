// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter 1.x), which no registry here serves: only the members the app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** A section that always shows its loaded content. */
public abstract class StatelessSection extends Section {
    public StatelessSection(SectionParameters sectionParameters) {
        super(sectionParameters);
    }
}
