/*
 * A toggle that adds nothing to SwitchMaterial, giving layouts a design-library switch type.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.switchmaterial.SwitchMaterial

class SumUpToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchMaterial(context, attrs)
