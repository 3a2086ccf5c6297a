package jp.quadevex.eelist.editorlistview.listener;

import jp.quadevex.eelist.editorlistview.error.ErrorUtil;
import jp.quadevex.eelist.editorlistview.model.TreeObject;
import jp.quadevex.eelist.editorlistview.provider.IEditorList;
import jp.quadevex.eelist.editorlistview.util.EditorListUtil;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;

/**
 * パーツに関するリスナです。
 */
public class PartChangeListener implements IPartListener2 {

	/**
	 * パートの状態が変わった時にビューを更新する為のリスナです。
	 * コンストラクタ
	 */
	public PartChangeListener(){
		super();
	}

	/**
	 * ワークベンチ部が最前面に表示された時に発生するイベントです。
	 * @param ref 参照
	 */
	public void partBroughtToTop(IWorkbenchPartReference ref){
		;//	do nothing
	}

	/**
	 * パートオーブンイベントです。
	 * @param partRef パート参照
	 */
	public void partOpened(IWorkbenchPartReference partRef) {
		// Opening adds the editor's input to the list; closing removes it.
		updatePart(partRef, true);
	}

	/**
	 * パートクローズイベントです。
	 * @param partRef パート参照
	 */
	public void partClosed(IWorkbenchPartReference partRef) {
		updatePart(partRef, false);
	}

	/**
	 *パートアクティベートイベント
	 * @param partRef パート参照
	 */
	public void partActivated(IWorkbenchPartReference partRef){

		//エディタ入力
		IEditorInput input = null;
		//エディタリスト
		EditorListView editlist = null;
		//エディタリスト
		IEditorList provider = null;
		//ツリービューア
		TreeViewer tree = null;
		//選択要素
		ISelection selection = null;
		//ツリーオブジェクト
		TreeObject item = null;

		try {
			//エディタ入力の取得
			input = getEditorInput(partRef);
			// Parts that are not editors, or are not yet created, give no input and leave the
			// selection unchanged.
			if(input == null) {
				return;
			}

			//エディタリストの取得
			editlist = EditorListUtil.getEditListView();
			//エディタプロバイダのアダプタからエディタプロバイダの取得
			provider = (IEditorList)editlist.getAdapter(IEditorList.class);
			//入力から選択アイテムの取得
			item = (TreeObject)provider.search(input);
			// An input not yet in the list has no node to select, so nothing is selected rather
			// than passing null to StructuredSelection.
			if(item == null) {
				return;
			}
			//ツリービューアのアダプタからツリービューアの取得
			tree = (TreeViewer)editlist.getAdapter(TreeViewer.class);
			//選択要素の取得
			selection = new StructuredSelection(item);
			//ツリービューアに選択要素をセットする
			tree.setSelection(selection);

		}catch(CoreException ce) {
			ErrorUtil.showErrorDlg(ce);
		}
	}

	/**
	 * パートディアクティベートイベント
	 * @param partRef パートリファレンス
	 */
	public void partDeactivated(IWorkbenchPartReference partRef){
		;	//	do nothing
	}

	/**
	 * ビジブルイベント
	 * @param ref パートリファレンス
	 */
	public void partVisible(IWorkbenchPartReference ref){
		;	//	do nothing
	}

	/**
	 * ヒドゥンイベント
	 * @param partRef パートリファレンス
	 */
	public void partHidden(IWorkbenchPartReference partRef) {
		; //	do nothing
	}

	/**
	 * インプットチェンジイベント
	 * @param ref パートリファレンス
	 */
	public void partInputChanged(IWorkbenchPartReference ref){
		;	//	do nothing
	}
	/**
	 * パーツ参照からエディタ入力を取得する。
	 * エディタでない場合、nullを返す。　
	 * @param partRef パートリファレンス
	 * @return IEditorInput エディタ入力
	 */
	private IEditorInput getEditorInput(IWorkbenchPartReference partRef) {

		//ワークベンチパート
		IWorkbenchPart part = null;
		//エディタ部品
		IEditorPart editor = null;

		//パーツ参照からワークベンチペートを取得
		part = partRef.getPart(false);
		//パートが復元されていない場合
		if(part == null) {
			// getPart(false) never creates the part, so an editor that is not yet instantiated
			// gives null and is treated like a non-editor.
			return null;
		}
		//ワークベンチパートのアダプタからエディタ部品の取得
		editor = part.getAdapter(IEditorPart.class);
		//エディタ部品がnullの場合
		if(editor == null) {
			// The part is asked for an IEditorPart adapter instead of being cast, so a part that
			// is not an editor gives null here.
			return null;
		}
		//エディタ部品からエディタ入力の取得
		return editor.getEditorInput();
	}

	/**
	 * パートの状態が変化した時にビューを更新します。
	 * @param partRef パート参照
	 * @param update 追加の場合true
	 */
	private void updatePart(IWorkbenchPartReference partRef, boolean update) {

		IEditorList provider = null;	//プロバイダ
		EditorListView editlist = null;	//エディタ表示リスト
		TreeViewer tree = null;			//ツリービューア

		//パートからエディタ入力の取得
		IEditorInput input = null;

		try {
			//エディタ入力の取得
			input = getEditorInput(partRef);
			// The same null rule as in partActivated applies: non-editor or uncreated parts never
			// change the list.
			if(input == null) {
				return;
			}
			//エディタ表表示リストの取得
			editlist = EditorListUtil.getEditListView();
			//エディタプロバイダの取得
			provider = (IEditorList)editlist.getAdapter(IEditorList.class);

			//EditorListViewのアダプタのTreeViewerからツリービューアの取得
			tree = (TreeViewer)editlist.getAdapter(TreeViewer.class);

			// Open adds only when the input is absent, so opening the same input twice keeps one
			// entry. Close calls remove without checking and refreshes either way.
			if(update == true) {
				//追加する場合
				if(provider.isContain(input) == false) {
					//エディタがなかった場合追加する						
					//追加
					provider.add(input);
					//ツリーリフレッシュ
					tree.refresh(); 
				}
			} else {
				//削除する場合
				provider.remove(input);
				//ツリーリフレッシュ
				tree.refresh();
			}

		}catch(CoreException ce) {
			// A CoreException is shown as a dialog and not rethrown to the workbench.
			ErrorUtil.showErrorDlg(ce);
		}
	}
}
