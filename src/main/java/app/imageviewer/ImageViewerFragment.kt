/*
 * Shows one image whose path and id arrive as fragment arguments, loading it with Picasso from one
 * of three sources: a bundled "unavailable" drawable, a local file, or a remote URL with a
 * progress bar. The lifecycle sets things up in order: onAttach takes the host as UiHelper,
 * onCreateView inflates the binding, and onActivityCreated fetches the view model and then calls
 * initView. initView needs all three to be set, so it must not run before onActivityCreated.
 */
package app.imageviewer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.example.gestordocumentos.LayoutIds
import com.example.gestordocumentos.ResourceIds
import com.example.gestordocumentos.databinding.VisualizadorImagenFragmentBindingBase
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.UiHelper
import com.squareup.picasso.Picasso

class ImageViewerFragment : Fragment(), BackPressHandler {
    private lateinit var binding: VisualizadorImagenFragmentBindingBase
    private lateinit var viewModel: ImageViewerViewModel
    private lateinit var interfaceUtils: UiHelper

    companion object {
        /**
         * The id goes in as a boxed Integer and the path as a String, so initView can read them
         * back with getInt and getString under the same keys.
         */
        fun newInstance(path: String, id:Int): ImageViewerFragment{
            val args= Bundle()
            args.putSerializable("BUNDLE_PATH",path)
            args.putSerializable("BUNDLE_ID",id)
            val fragment= ImageViewerFragment()
            fragment.arguments= args
            return fragment
        }
    }

    fun initView(){
        // A missing BUNDLE_ID reads as 0, but a missing path makes the `!!` on the next checks
        // throw, so the fragment must be built through newInstance.
        viewModel.id.value= arguments!!.getInt("BUNDLE_ID")
        viewModel.path.value= arguments!!.getString("BUNDLE_PATH")
        // The marker text is checked first, so a path containing it shows the bundled drawable
        // even if it also contains a base URL.
        if(viewModel.path.value!!.contains("Archivo no disponible")){
            Picasso.get().load(ResourceIds.unavailableImage).placeholder(ResourceIds.placeholderImage).fit().centerCrop().into(binding.imageView)
        }  else if(!(viewModel.path.value!!.contains(interfaceUtils.getURLBase())) && !(viewModel.path.value!!.contains(interfaceUtils.getFileApiURLBase()))){
            // Local file: neither the API base URL nor the file API base URL
            Picasso.get().load("file://" + viewModel.path.value).placeholder(ResourceIds.placeholderImage).fit().centerCrop().into(binding.imageView)
        } else{
            // The bar is shown only for remote loads, and both callback branches hide it again.
            binding.pbProgress.visibility = View.VISIBLE
            // No placeholder is set on this request, so onError puts the placeholder image in by
            // hand.
            Picasso.get().load(viewModel.path.value!!).fit().centerCrop().into(binding.imageView, object : com.squareup.picasso.Callback{
                override fun onSuccess() {
                    binding.pbProgress.visibility = View.GONE
                }

                override fun onError(e: Exception?) {
                    binding.pbProgress.visibility = View.GONE
                    binding.imageView.setImageResource(ResourceIds.placeholderImage)
                }
            })
        }
        // Delegates to the activity's back handling; `activity!!` throws if the fragment is
        // detached when tapped.
        binding.backButton.setOnClickListener {
            activity!!.onBackPressed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to this fragment, but initView rewrites both values from the
        // arguments on every call.
        viewModel = ViewModelProviders.of(this).get(ImageViewerViewModel::class.java)

        initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement UiHelper, or this cast throws ClassCastException.
        interfaceUtils = context as UiHelper
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated binding is cast to the generated base type, so the layout id must match
        // that binding class.
        binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, LayoutIds.visualizadorImagenFragment, container, false) as VisualizadorImagenFragmentBindingBase

        return binding.root
    }

    /**
     * Returns true on every call, whatever the view state.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
