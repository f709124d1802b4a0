/*
 * Shows a load error message in the holder presenter's empty-state view.
 */
package uz.agr.sdk

class SelectCardLoadErrorAction(
    private val holder: SelectCardErrorConsumer
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        holder.presenter.viewState.showEmptyError(true, message)
    }
}
