/*
 * Shows memos as a tappable list of titles and returns the chosen one to the host activity.
 * newInstance copies each memo's id, title and body into parcelable MemoForGet values in the
 * fragment arguments, so they survive recreation. onCreateDialog reads that array to build the
 * title list, and the click listener reads it again at the tapped index. A tap sets an OK result
 * holding the id, title and body and finishes the activity, while cancelling finishes it without
 * setting a result.
 */
package jp.ixvibex.memostocker.get

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.memo.Memo

class SelectMemoDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(target: Fragment, requestCode: Int, list: List<Memo>): SelectMemoDialogFragment {
            return SelectMemoDialogFragment().apply {
                setTargetFragment(target, requestCode)
                val memosForGet = list.map { MemoForGet(it.id, it.title, it.body) }
                        .toTypedArray()
                val args = Bundle()
                args.putParcelableArray(ARGS_ITEMS, memosForGet)
                arguments = args
            }
        }
    }

    data class MemoForGet(val id: Long, val title: String, val body: String) : Parcelable {
        /**
         * Reads the fields in the order writeToParcel writes them (id, title, then body); changing
         * one order without the other would put values into the wrong fields.
         */
        constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString()!!, parcel.readString()!!)

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(title)
            parcel.writeString(body)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MemoForGet> = object : Parcelable.Creator<MemoForGet> {
                override fun createFromParcel(parcel: Parcel): MemoForGet = MemoForGet(parcel)
                override fun newArray(size: Int): Array<MemoForGet?> = arrayOfNulls(size)
            }
        }
    }

    private val onItemClickListener = DialogInterface.OnClickListener { _, which ->
        val args = arguments
        if (args == null) {
            return@OnClickListener
        }
        // The index of the tapped row matches the array position, because the dialog's titles were
        // mapped from this same array in the same order.
        val item = (args.getParcelableArray(ARGS_ITEMS) as Array<Parcelable>)[which] as MemoForGet
        val data = Intent().apply {
            putExtra("jp.ixvibex.memostocker.extra.id", item.id)
            putExtra(android.content.Intent.EXTRA_TITLE, item.title)
            putExtra(Intent.EXTRA_TEXT, item.body)
        }
        // The result goes to the host activity rather than the target fragment, and finishing
        // right after hands it to whatever started that activity.
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val act = activity
        if (act == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        val args = arguments
        if (args == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        val items = (args.getParcelableArray(ARGS_ITEMS) as Array<Parcelable>)
                .map { (it as MemoForGet).title }
                .toTypedArray()
        return AlertDialog.Builder(act)
            .setItems(items, onItemClickListener)
            .create()
    }

    /**
     * Cancelling finishes the activity without calling setResult, so the caller gets no memo.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity?.finish()
    }
}

private const val ARGS_ITEMS = "items"
