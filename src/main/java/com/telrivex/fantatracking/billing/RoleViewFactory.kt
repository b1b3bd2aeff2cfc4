/*
 * Fills a LinearLayout with colored role badges for a player, one per role. The league type in App
 * state chooses between a single classic role and a semicolon-separated Mantra list. Each badge is
 * inflated from ItemRoleBinding, given its text and a background color resolved from resources,
 * then appended in order.
 */
package com.telrivex.fantatracking.billing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.binding.ItemRoleBinding

object RoleViewFactory {

    /**
     * Populates the provided container with role badges.
     * Either adds one view for Classic mode or multiple views for Mantra mode.
     */
    fun populateRoleViews(
        context: Context,
        container: LinearLayout,
        ruoloClassic: String,
        ruoliMantra: String
    ) {
        // Clear old views to prevent duplicates
        container.removeAllViews()

        // The league must already be set in App state, or the !! throws.
        val fanta = App.instance.state.league!!

        if (fanta.type == 0) {
            // CLASSIC MODE: Single role with specific color
            val color = when (ruoloClassic) {
                "P" -> R.color.portieri
                "D" -> R.color.difensori
                "C" -> R.color.centrocampisti
                else -> R.color.attaccanti
            }
            container.addView(createRoleView(context, container, ruoloClassic, ContextCompat.getColor(context, color)))
        } else {
            // MANTRA MODE: Multiple roles (e.g., "Ds;M;A")
            val mantraRoles = ruoliMantra.split(";")
            // Badges follow the list order, and any unrecognized code gets the attaccanti color,
            // as in classic mode.
            for (role in mantraRoles) {
                val color = when (role) {
                    "Por" -> R.color.portieri
                    "Ds", "Dc", "Dd" -> R.color.difensori
                    "C", "M", "E" -> R.color.centrocampisti
                    "W", "T" -> R.color.trequartista
                    else -> R.color.attaccanti
                }

                container.addView(createRoleView(context, container, role, ContextCompat.getColor(context, color)))
            }
        }
    }

    private fun createRoleView(context: Context, container: LinearLayout, text: String?, color: Int): View {
        // Inflated with attachToRoot false so the caller adds the view and controls its position.
        val binding = ItemRoleBinding.inflate(LayoutInflater.from(context), container, false)
        binding.roleText.text = text
        binding.roleText.setBackgroundColor(color)
        return binding.root
    }
}
