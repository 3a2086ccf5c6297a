/*
 * Holds the dialog messages, status causes and status codes used when raising and reporting
 * CoreExceptions.
 */
package jp.quadevex.eelist.editorlistview.error;

/**
 * エラー処理の定数クラス
 */
public class ErrorConst {

	public static final String MSG_SYSTEMERROR ="システムエラーが発生しました。";
	public static final String MSG_FILE_ADD = "ファイル管理に失敗しました。";
	public static final String MSG_PROJCT_NOT_FOUND ="プロジェクトが見つかりませんでした。";
	public static final String MSG_VIEW_NOT_FOUND ="ビューの取得に失敗しました。";

	public static final String CAUSE_INTERNALERR = "内部エラーが発生しました。";
	public static final String CAUSE_SYSTEMERR = "システムエラーが発生しました。";

	/**
	 * ErrorUtil.getMessage maps code 1 to MSG_FILE_ADD, code 2 to MSG_VIEW_NOT_FOUND and any other
	 * code, including 0, to MSG_SYSTEMERROR.
	 */
	public static final int CODE_OK = 0;
	public static final int CODE_ERROR = 1;
	public static final int CODE_SYSTEM = 2;

}
