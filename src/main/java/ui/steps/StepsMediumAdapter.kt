/*
 * Supplies rows for a step ranking list from a fixed list of StepRanking items. getView inflates
 * the row layout only when no view is offered for reuse. It caches the four child views in a
 * ViewHolder stored as the view's tag. It then fills in rank, step count and nickname. The row
 * whose userNumber equals AccountInfo.userNumber shows a circular avatar in place of the rank
 * number.
 */
package ui.steps

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.melvilia.ala.R
import com.melvilia.ala.ui.widgets.model.StepRanking

import app.account.AccountInfo
import app.imageloader.ImageSize
import app.imageloader.loadImage

class StepsMediumAdapter(
    private val context: Context,
    private val items: List<StepRanking>
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * The position doubles as the ID, so IDs change whenever the list order changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View
        val viewHolder: ViewHolder

        if (convertView == null) {
            view = View.inflate(context, R.layout.layout_steps_widget_ranking_medium, null)

            val tvNumber = view.findViewById<TextView>(R.id.tvNumber)
            val tvSteps = view.findViewById<TextView>(R.id.tvSteps)
            val tvNickname = view.findViewById<TextView>(R.id.tvNickname)
            val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)

            viewHolder = ViewHolder(tvNumber, tvSteps, tvNickname, ivAvatar)
            view.tag = viewHolder
        } else {
            view = convertView
            // Reused rows always carry the ViewHolder set at inflation, so the tag cast relies on
            // every row coming from this adapter.
            viewHolder = convertView.tag as ViewHolder
        }

        val item = getItem(position) as? StepRanking
        // A trailing space is appended, so rank 3 is shown as "3 ".
        viewHolder.tvNumber.text = "${item?.rank} "
        viewHolder.tvSteps.text = "${item?.stepCount} "
        viewHolder.tvNickname.text = item?.nickname

        // Both branches set visibility because a recycled row may still show the avatar or number
        // state of the row it last held.
        if (AccountInfo.userNumber == item?.userNumber) {
            viewHolder.tvNumber.visibility = View.GONE
            viewHolder.ivAvatar.visibility = View.VISIBLE
            viewHolder.ivAvatar.loadImage(
                url = item!!.avatarURL,
                size = ImageSize.Min,
                isCircle = true,
            )
        } else {
            viewHolder.tvNumber.visibility = View.VISIBLE
            viewHolder.ivAvatar.visibility = View.GONE
        }
        return view
    }

    data class ViewHolder(
        val tvNumber: TextView,
        val tvSteps: TextView,
        val tvNickname: TextView,
        val ivAvatar: ImageView
    )
}
