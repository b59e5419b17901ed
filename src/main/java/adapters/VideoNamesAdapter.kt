package adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R

/**
 * One full-screen page per video URL; each page plays its video.
 */
class VideoNamesAdapter(private val urls: List<String>) :
    RecyclerView.Adapter<VideoNamesAdapter.VideoPageHolder>() {

    override fun getItemCount(): Int = urls.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoPageHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.video_page_item, parent, false)
        return VideoPageHolder(view as VideoView)
    }

    override fun onBindViewHolder(holder: VideoPageHolder, position: Int) {
        holder.videoView.setVideoURI(Uri.parse(urls[position]))
        holder.videoView.start()
    }

    class VideoPageHolder(val videoView: VideoView) : RecyclerView.ViewHolder(videoView)
}
