package jp.quadevex.eelist.editorlistview.actions;

import jp.quadevex.eelist.editorlistview.model.TreeObject;
import jp.quadevex.eelist.editorlistview.provider.IEditorList;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;

/**
 * 全アクション処理のベースとなる抽象クラス
 */
public abstract class AbstructActionBase extends Action{

	/**
	 * 選択されたエディタにフォーカスをセットします。
	 * @param editlist エディタ表示リスト
	 * @param page 現在表示されているページ
	 */
	protected void setFocus(EditorListView editlist, IWorkbenchPage page) {

		//エディタプロバイダ
		IEditorList provider = null;
		//ツリービューア
		TreeViewer tree = null;
		//選択要素
		ISelection selection = null;
		//ツリーオブジェクト
		TreeObject item = null;
		//エディタ
		IEditorPart part = null;
		//入力
		IEditorInput input = null;

		//現在のエディタ部が存在しない場合は何もしない。
		if((part = page.getActiveEditor()) == null) {
			// With no active editor there is no input to look up, so the tree selection is left
			// unchanged. Callers only have to supply a non-null page. The provider and the viewer
			// are both obtained through the view's adapters.
			return;
		}
		//エディタ表示リストのアダプタからエディタプロバイダの取得
		provider = (IEditorList)editlist.getAdapter(IEditorList.class);
		//現在のエディタから入力の取得
		input = part.getEditorInput();
		//入力から選択アイテムの取得
		item = (TreeObject)provider.search(input);
		// An editor that is not in the list, such as one on a file outside the workspace, has no
		// row to select.
		if(item == null) {
			return;
		}
		//選択要素の生成
		selection = new StructuredSelection(item);
		//ツリービューアのアダプタからツリービューアの取得
		tree = (TreeViewer)editlist.getAdapter(TreeViewer.class);
		//選択要素のセット
		tree.setSelection(selection);
	}
}
