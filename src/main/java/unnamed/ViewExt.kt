/*
 * Kotlin shortcuts of the check screens: visibility, a throttled click (one tap per
 * ClickGuard.INTERVAL on the same view) and loading an image url into an ImageView.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

fun View.visible() { visibility = View.VISIBLE }

fun View.show() { visibility = View.VISIBLE }

fun View.gone() { visibility = View.GONE }

fun View.hide() { visibility = View.GONE }

fun View.invisible() { visibility = View.INVISIBLE }

fun View.isClickAllowed(): Boolean = ClickGuard.isSingleClick(this)

fun View.setSingleClick(block: (View) -> Unit) = setOnClickListener { if (it.isClickAllowed()) block(it) }

fun ImageView.load(url: String?) {
    Glide.with(this).load(url).into(this)
}
