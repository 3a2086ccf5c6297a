/*
 * Fills the editor list's context menu each time it is about to open, based on the first selected
 * tree item. The menu gets the close-all action, then the drill-down navigation actions, a
 * separator, the reset action and an additions separator where other contributions can go.
 * Close-all is enabled only for a node that does not adapt to an IEditorInput, so a file row shows
 * it disabled.
 */
package jp.quadevex.eelist.editorlistview.listener;

import jp.quadevex.eelist.editorlistview.actions.CloseProjectAction;
import jp.quadevex.eelist.editorlistview.actions.ResetAction;
import jp.quadevex.eelist.editorlistview.error.ErrorUtil;
import jp.quadevex.eelist.editorlistview.model.TreeObject;
import jp.quadevex.eelist.editorlistview.util.EditorListUtil;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.DrillDownAdapter;

/**
 * コンテキストメニューのリスナです。
 */
public class ContextMenuListener implements IMenuListener {

	/**
	 * コンストラクタ
	 */
	public ContextMenuListener() {
		super();
	}

	/**
	 * メニュー表示のイベント設定
	 */
	public void menuAboutToShow(IMenuManager manager) {

		//エディタリスト
		EditorListView editlist = null;
		//ツリービューア
		TreeViewer tree = null;
		//選択要素
		ISelection selection = null;
		//選択アイテム
		TreeObject item = null;
		//入力
		IEditorInput input = null;
		//リセットアクション
		ResetAction reset = null;
		//プロジェクトクローズアクション
		CloseProjectAction close = null;
		//ドリルダウンアダプタ
		DrillDownAdapter adapter = null;

		// Items are added in the order they appear; a CoreException part way through leaves the
		// menu with only the items added before it.
		try {
			//エディタリストの取得
			editlist = EditorListUtil.getEditListView();
			//ツリービューアのアダプタからツリービューアの取得
			tree = (TreeViewer)editlist.getAdapter(TreeViewer.class);
			//選択要素の取得
			selection = tree.getSelection();
			// With nothing selected the method returns before adding anything, so the menu shows
			// no items, not even reset.
			if(selection == null || selection.isEmpty()) {
				return;
			}

			//選択アイテムの取得
			item = (TreeObject)((IStructuredSelection)selection).getFirstElement();
			//アイテムのアダプタから入力の取得
			input = (IEditorInput)item.getAdapter(IEditorInput.class);

			//アクションのアダプタからアクションの取得
			close = (CloseProjectAction)editlist.getAdapter(CloseProjectAction.class);
			//すべて閉じるの使用可否の設定（入力を持たないプロジェクト要素の場合のみ使用可）
			close.setEnabled(input==null);
			//メニューマネージャにCloseProjectActionを登録する。
			manager.add(close);

			//ドリルダウンアダプタのアダプタからドリルダウンアダプタを取得
			adapter = (DrillDownAdapter)editlist.getAdapter(DrillDownAdapter.class);
			//メニューマネージャにナビゲーションのアクションを登録する。
			adapter.addNavigationActions(manager);

			//セパレータ
			manager.add(new Separator());

			//リセットアクションのアダプタからリセットアクションの取得
			reset = (ResetAction)editlist.getAdapter(ResetAction.class);
			//メニューマネージャにResetActionを登録する。
			manager.add(reset);

			//セパレータ
			manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));

		}catch(CoreException ce) {
			ErrorUtil.showErrorDlg(ce);
		}
	}

}
