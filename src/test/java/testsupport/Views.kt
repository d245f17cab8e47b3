package testsupport

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The first view of the type in this view's tree, this one included. */
fun <T : View> View.find(type: Class<T>): T? {
    if (type.isInstance(this)) return type.cast(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
    return null
}

/** Makes Robolectric's media player know these clips, a minute long each and ready at once. */
fun knownVideos(urls: List<String>) {
    for (url in urls) {
        val source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), emptyMap())
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(60_000, 0))
    }
}
