/*
 * Draws a dropdown picker: an outlined button shows the parent's current choice and opens a menu
 * listing every string in items. The parent owns the selection: it passes selectedItem in and
 * receives each pick through onItemSelected. The composable itself only remembers whether the menu
 * is open and which color resource ids to draw with. The validity flag forces an error palette,
 * and picking an item switches to a separate palette.
 */
package com.valmemex.contacto.sugerencia.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmemex.jsmovil.R

@Composable
fun SpinnerGestiones(
    items: List<String>,
    selectedItem: String,
    onItemSelected: (String) -> Unit,
    spinnerValueGestionSeleccionadaValida: Boolean
) {
    // Set to true by a button click, and back to false by dismissal or by picking an item.
    var expanded by remember { mutableStateOf(false) }
    // These hold resource ids, not colors, and are resolved through colorResource at draw time.
    // Because they are remembered, a palette set by an item click survives later recompositions.
    var spBgColor by remember { mutableIntStateOf(R.color.blanco) }
    var spTxtColor by remember { mutableIntStateOf(R.color.negroClaro) }
    var spBorderColor by remember { mutableIntStateOf(R.color.negroClaro) }
    var spIconColor by remember { mutableIntStateOf(R.color.negroClaro) }

    // Runs on every recomposition while the flag is false, so it overrides the palette set by an
    // item click. When the flag turns true, nothing resets these values, so the error colors stay
    // until an item is picked.
    if (!spinnerValueGestionSeleccionadaValida) {
        spBgColor = R.color.grisClaroDivider
        spTxtColor = R.color.rojoError
        spBorderColor = R.color.rojoError
        spIconColor = R.color.rojoError
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        // A click only opens the menu; the selection changes solely through a menu item.
        OutlinedButton(
            onClick = { expanded = true },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("spinnerGestionesSugerenciaTag"),
            shape = RoundedCornerShape(10.dp),
            border = BorderStroke(1.dp, colorResource(id = spBorderColor)),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = colorResource(id = R.color.ms_white),
                contentColor = colorResource(id = spTxtColor)
            )
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight lets the text take the remaining row width, which pushes the arrow
                // icon to the end. The text is uppercased for display only, while the original
                // string is what reaches onItemSelected.
                Text(
                    text = selectedItem.uppercase(),
                    modifier = Modifier
                        .weight(1f)
                        .testTag("textoSpinnerGestionesSugerenciaTag"),
                    fontSize = 14.sp
                )
                Icon(
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                    tint = colorResource(id = spIconColor)
                )
            }
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // The menu is 80% of the available width and is shifted 14dp to the right of its
            // anchor.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .background(colorResource(id = R.color.blanco))
                    .testTag("dropdownSugerenciaTag"),
                offset = DpOffset(x = 14.dp, y = 0.dp)
            ) {
                // Entries appear in list order, one per element. Duplicate strings produce
                // duplicate entries, and an empty list opens an empty menu.
                items.forEach {
                    // The click first reports the raw string, then closes the menu, then applies
                    // the picked palette. If the parent still passes a false flag, the next
                    // recomposition reapplies the error colors.
                    DropdownMenuItem(
                        onClick = {
                            onItemSelected(it)
                            expanded = false
                            spTxtColor =  R.color.azulClaro
                            spBgColor =  R.color.blanco
                            spBorderColor =  R.color.darkGray
                            spIconColor =  R.color.darkGray
                        },
                        text = {
                            Text(
                                text = it.uppercase(),
                                modifier = Modifier.padding(0.dp),
                                color = colorResource(id = R.color.azulClaro),
                                fontSize = 16.sp
                            )
                        },
                        modifier = Modifier.padding(0.dp)
                    )
                }
            }
        }
    }
}
