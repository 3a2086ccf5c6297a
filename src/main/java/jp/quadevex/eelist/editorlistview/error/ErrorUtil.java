package jp.quadevex.eelist.editorlistview.error;

import jp.quadevex.eelist.editorlistview.EditorListViewPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * エラーを処理するユーティリティクラスです。
 */
public class ErrorUtil {

	/**
	 * 発生したエラーのメッセージを取得処理です。
	 * @param ex CoreException
	 * @return メッセージ
	 */
	public static String getMessage(CoreException ex) {

		String ret = null;
		int code = 0;

		code = ex.getStatus().getCode();
		// The dialog text depends only on the code, not on the status message. For example, code 1
		// created with CAUSE_INTERNALERR still shows MSG_FILE_ADD.
		switch(code) {
			case ErrorConst.CODE_ERROR:
				ret = ErrorConst.MSG_FILE_ADD;
				break;
			case ErrorConst.CODE_SYSTEM:
				ret = ErrorConst.MSG_VIEW_NOT_FOUND;
				break;
			default:
				ret = ErrorConst.MSG_SYSTEMERROR;
				break;
		}
		return ret;
	}

	/**
	 * CoreExceptionを生成します。
	 * @param code コード
	 * @param msg 例外エラーメッセージ
	 * @return コアエクセプション
	 */
	public static CoreException createCoreException(
		int code,
		String msg)
	{
		return new CoreException(
			createStatus(code, msg, null)
		);
	}

	/**
	 * CoreExceptionを生成します。
	 * @param code コード
	 * @param msg 例外エラーメッセージ
	 * @param cause 例外
	 * @return コアエクセプション
	 */
	public static CoreException createCoreException(
		int code,
		String msg,
		Throwable cause)
	{
		return new CoreException(
			createStatus(code, msg, cause)
		);
	}

	/**
	 * ステイタスを生成します。
	 * @param code コード
	 * @param msg 例外エラーメッセージ
	 * @param cause 例外
	 * @return ステイタス 
	 */
	private static IStatus createStatus(
		int code,
		String msg,
		Throwable cause)
	{

		String id = null;

		// The plugin's toString() becomes the status plugin id. If getDefault() returned null,
		// this would throw NullPointerException instead of building the exception.
		id = EditorListViewPlugin.getDefault().toString();
		// Severity is always ERROR. The code and the cause are passed through unchanged, and the
		// cause may be null.
		return new Status(
			IStatus.ERROR,
			id,
			code,
			msg,
			cause
		);
	}

	/**
	 * エラーダイアログを表示します。
	 * @param ex エクセプション
	 */
	public static void showErrorDlg(CoreException ex) {

		//ワークベンチ
		IWorkbench bench = null;
		//ワークベンチウィドウ
		IWorkbenchWindow window = null;
		//シェル
		Shell shell = null;

		//ワークベンチを取得する。
		bench = PlatformUI.getWorkbench();
		//アクティブなワークベンチウィンドウを取得する。
		window = bench.getActiveWorkbenchWindow();
		//シェルの取得（アクティブなウィンドウがない場合は親なし）
		if (window != null) {
			shell = window.getShell();
		}

		//エラーダイアログを表示します。
		ErrorDialog.openError(
			shell,
			"EditorListView",
			getMessage(ex),
			ex.getStatus()
		);
	}
}
