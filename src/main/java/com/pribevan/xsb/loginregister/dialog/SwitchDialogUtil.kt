/*
 * Shows the region-switch question as a plain AlertDialog and the wait as a DialogFragment found
 * again by the fixed LOADING tag. For that reason, showLoadingDialog and dismissLoadingDialog must
 * be given the same FragmentManager. The wait dialog's message travels in its arguments, so the
 * text survives when the fragment is recreated.
 */
package com.pribevan.xsb.loginregister.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The region switch dialogs: the question whether to switch, and the wait while switching.
 */
object SwitchDialogUtil {
    private const val LOADING = "switch_loading"

    /** Asks whether to switch to the region named: confirm, cancel, and dismiss by any way. */
    fun showSwitchCheckDialog(activity: Activity, tenantName: String, message: String, onConfirm: () -> Unit, onCancel: () -> Unit, onDismiss: () -> Unit) {
        // onDismiss also runs after onConfirm or onCancel, because a button click dismisses the
        // dialog; it runs on a back press too.
        AlertDialog.Builder(activity)
            .setTitle("切换地区")
            .setMessage("${message}是否切换到$tenantName？")
            .setPositiveButton("切换") { _, _ -> onConfirm() }
            .setNegativeButton("取消") { _, _ -> onCancel() }
            .setOnDismissListener { onDismiss() }
            .show()
    }

    fun showLoadingDialog(message: String, fragmentManager: FragmentManager) {
        LoadingDialog().apply { arguments = android.os.Bundle().apply { putString("message", message) } }
            .show(fragmentManager, LOADING)
    }

    /**
     * A null manager, or no fragment under the tag, does nothing. Allowing state loss keeps a
     * dismiss after onSaveInstanceState from throwing.
     */
    fun dismissLoadingDialog(fragmentManager: FragmentManager?) {
        (fragmentManager?.findFragmentByTag(LOADING) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    class LoadingDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: android.os.Bundle?): Dialog =
            AlertDialog.Builder(requireContext()).setMessage(arguments?.getString("message")).setView(ProgressBar(requireContext())).create()
    }
}
