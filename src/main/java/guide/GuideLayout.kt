/*
 * Runs a seven-step highlight tour over the pet room screen. start builds the step queue and a
 * GuideContext, then shows the first step. Every highlight click goes through clickStep, which
 * fades the overlay out and clicks the real view beneath. A plain step then schedules advance
 * after its delay; a consume step hands control to onStepClickListener, and the tour resumes only
 * when runDelayed is called. advance shows the next step, and once the queue is empty it fires
 * onFinishListener and resets.
 */
package guide

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.garnera.base.utils.ext.intDpToPxFloat
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutMyPetRoomActivityBinding
import com.melvilia.ala.ui.main.MyPetRoomActivity
import com.belrovio.newguide.GuideContext
import com.belrovio.newguide.HighLight
import guide.GuideBuilder
import app.logging.Logger

class GuideLayout {

    /**
     * Describes one highlight: the anchor, its shape and pixel size, the wait before the next step
     * after a click, and whether an outside listener handles the click. In buildSteps, only the
     * consume steps set stepId, to 1, 2 or 3.
     */
    data class GuideStep(
        private val stepId: Int? = null,
        private val anchor: View? = null,
        private val shape: HighLight.Shape = HighLight.Shape.RECTANGLE,
        private val width: Int? = null,
        private val height: Int? = null,
        private val cornerRadius: Float = 0f,
        private val delay: Long = 1000L,
        private val consume: Boolean = false
    ) {
        val anchorView: View? get() = anchor
        val shapeType: HighLight.Shape get() = shape
        val widthPx: Int? get() = width
        val heightPx: Int? get() = height
        val cornerRadiusPx: Float get() = cornerRadius
        val delayMillis: Long get() = delay
        val isConsumeStep: Boolean get() = consume
        val stepNumber: Int? get() = stepId

        override fun toString(): String =
            "Step(step=$stepId, anchor=$anchor, shape=$shape, width=$width, height=$height, corner=$cornerRadius, delay=$delay, consume=$consume)"
    }


    /**
     * A forward-only cursor: index starts at -1, so the first next() returns element 0. With seven
     * steps, after the seventh next() index is 6 and hasNext() is false, and a further next()
     * would throw IndexOutOfBoundsException.
     */
    data class GuideStepQueue(private val steps: List<GuideStep>) {

        private var index = -1

        fun hasNext(): Boolean = index < steps.size - 1
        fun next(): GuideStep = steps[++index]
        val allSteps: List<GuideStep> get() = steps

        override fun toString(): String = "GuideStep(steps=$steps)"
    }


    // 最新的引导步骤队列（非 null 表示已 buildSteps）
    private var stepQueue: GuideStepQueue? = null

    // 引导上下文
    private var guideContext: GuideContext? = null

    private var started = false

    // UI 资源
    private var activity: MyPetRoomActivity? = null
    private var binding: LayoutMyPetRoomActivityBinding? = null

    var onStartListener: (() -> Unit)? = null

    // 队列走完时触发（整个引导流程结束）
    var onFinishListener: (() -> Unit)? = null
    /**
     * Receives consume steps only.
     */
    var onStepClickListener: ((GuideStep) -> Unit)? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single shared instance, so that removeCallbacks in clickStep can cancel an advance that is
     * still pending.
     */
    private val delayRunnable = Runnable { advance() }

    /**
     * Fixed order: coin, intimacy bar, consume, food bar, consume, beverages bar, consume. Circle
     * steps get explicit 80 or 48 dp sizes in px; rectangle steps leave the size null and use a 12
     * dp corner radius.
     */
    fun buildSteps(binding: LayoutMyPetRoomActivityBinding): GuideStepQueue {

        val first = GuideStep(
            anchor = binding.ivCollectCoin,
            shape = HighLight.Shape.CIRCLE,
            width = 80.intDpToPxFloat().toInt(),
            height = 80.intDpToPxFloat().toInt(),
            delay = 1000
        )

        val second = GuideStep(
            anchor = binding.petPropBar.rflIntimate,
            shape = HighLight.Shape.RECTANGLE,
            cornerRadius = 12.intDpToPxFloat(),
            delay = 500
        )

        val consume = GuideStep(
            stepId = 1,
            anchor = binding.petPropList.guideAnchor,
            shape = HighLight.Shape.CIRCLE,
            width = 48.intDpToPxFloat().toInt(),
            height = 48.intDpToPxFloat().toInt(),
            consume = true
        )
        val third = GuideStep(
            anchor = binding.petPropBar.rflFood,
            shape = HighLight.Shape.RECTANGLE,
            cornerRadius = 12.intDpToPxFloat(),
            delay = 500
        )

        val forth =  GuideStep(
            stepId = 2,
            anchor = binding.petPropList.guideAnchor,
            shape = HighLight.Shape.CIRCLE,
            width = 48.intDpToPxFloat().toInt(),
            height = 48.intDpToPxFloat().toInt(),
            consume = true
        )

        val fifth = GuideStep(
            anchor = binding.petPropBar.rflBeverages,
            shape = HighLight.Shape.RECTANGLE,
            cornerRadius = 12.intDpToPxFloat(),
            delay = 500
        )

        val six =  GuideStep(
            stepId = 3,
            anchor = binding.petPropList.guideAnchor,
            shape = HighLight.Shape.CIRCLE,
            width = 48.intDpToPxFloat().toInt(),
            height = 48.intDpToPxFloat().toInt(),
            consume = true
        )

        return GuideStepQueue(
            listOf(
                first,
                second,
                consume,
                third,
                forth,
                fifth,
                six,
            )
        )
    }

    /**
     * If the step has an anchor, highlights it. Otherwise it falls back to the first child of the
     * prop list's RecyclerView and passes a copy of the step that carries that child, so clickStep
     * gets a real anchor.
     */
    fun showStep(step: GuideStep) {
        val anchor = step.anchorView

        if (anchor != null) {
            guideContext?.showHighLight(
                HighLight(
                    anchor = anchor,
                    clickListener = { clickStep(step) },
                    shape = step.shapeType,
                    width = step.widthPx,
                    height = step.heightPx,
                    cornerRadius = step.cornerRadiusPx
                )
            )
            return
        }

        binding?.petPropList?.rcvList?.let { list ->
            val recycleAnchor = list.getChildAt(0)
            val recycleStep = step.copy(anchor = recycleAnchor)
            guideContext?.showHighLight(
                HighLight(
                    anchor = recycleAnchor!!,
                    clickListener = { clickStep(recycleStep) },
                    shape = recycleStep.shapeType,
                    width = recycleStep.widthPx,
                    height = recycleStep.heightPx,
                    cornerRadius = recycleStep.cornerRadiusPx
                )
            )
        }
    }

    fun clickStep(step: GuideStep) {
        // An anchor whose id is guideAnchor or collectCoinLayout is clicked itself. Any other
        // anchor has its parent ViewGroup clicked instead, and a null anchor leaves nothing to
        // click.
        val clickableView = step.anchorView.takeIf {
            it == null || (it.id == R.id.guideAnchor || it.id == R.id.collectCoinLayout)
        } ?: step.anchorView?.parent as? ViewGroup

        clickableView?.performClick()

        // Fades the overlay out here; advance fades it back in when it shows the next step.
        notifyStepClicked()

        Logger.e(tag = "GuideLayout", message = "clickStep ${step.stepNumber}")

        if (step.isConsumeStep) {
            // 消费型步骤：交给外部回调处理，由外部继续流程
            onStepClickListener?.invoke(step)
        } else {
            // 普通步骤：按配置的延迟切换到下一步
            handler.removeCallbacks(delayRunnable)
            // Removing the pending runnable first keeps only one advance scheduled, so a second
            // click restarts the delay instead of skipping a step.
            handler.postDelayed(delayRunnable, step.delayMillis)
        }
    }

    /**
     * 推进到队列中的下一步；没有下一步时结束引导。
     */
    private fun advance() {
        val queue = stepQueue
        if (queue == null || !queue.hasNext()) {
            // 回到终点，流程结束

            onFinishListener?.invoke()

            // Runs after the finish callback because reset nulls every listener. stepQueue and
            // guideContext are left as they are.
            reset()

            return
        }
        val next = queue.next()

        Logger.e(tag = "GuideLayout", message = "delayRunnable show $next")

        onStepShown()
        showStep(next)
    }

    private fun notifyStepClicked() {
        guideContext?.fadeOut()
    }

    private fun onStepShown() {
        guideContext?.fadeIn()
    }

    fun hideGuideView() {
        guideContext?.let {
            it.removeGuideLayout()
        }
    }

    /**
     * Returns false and does nothing while a tour is running. The first step is taken from the
     * queue here, so advance continues from index 1.
     */
    fun start(act: MyPetRoomActivity, binding: LayoutMyPetRoomActivityBinding): Boolean {
        if (started) return false
        this.activity = act
        this.binding = binding
        val queue = buildSteps(binding)
        this.stepQueue = queue
        guideContext = GuideBuilder(act).build()
        val first = queue.next()
        onStartListener?.invoke()
        started = true
        // Posting on the anchor delays the first highlight by 500 ms. Unlike the steps that
        // advance shows, this one gets no fadeIn call.
        first.anchorView?.postDelayed({
            showStep(first)
        }, 500)
        return true
    }

    /**
     * Runs advance at once on the caller's thread and does not cancel any pending delayRunnable.
     */
    fun runDelayed() {
        delayRunnable.run()
    }

    private fun reset() {
        started = false
        onStartListener = null
        onFinishListener = null
        onStepClickListener = null
    }
}
