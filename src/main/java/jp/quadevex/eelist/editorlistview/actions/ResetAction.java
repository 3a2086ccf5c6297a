/*
 * Rebuilds the editor list from scratch: the tree viewer gets the view site as a fresh input,
 * drill-down returns to the top, all nodes are expanded and the tree refreshed, then the active
 * editor's row is selected again.
 */
package jp.quadevex.eelist.editorlistview.actions;

import jp.quadevex.eelist.editorlistview.error.ErrorUtil;
import jp.quadevex.eelist.editorlistview.util.EditorListUtil;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.DrillDownAdapter;

/**
 * エディタ表示リストの再構築を行います。
 */
public class ResetAction extends AbstructActionBase {

	/**
	 * コンストラクタ
	 */
	public ResetAction() {
		super();
		this.setText("初期化");
		this.setToolTipText("初期化");
		this.setImageDescriptor(
			PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(
        		ISharedImages.IMG_DEF_VIEW
			)
		);
	}

	/**
	 * アクション開始イベント
	 */
	public void run() {
		
		//エディタリスト
		EditorListView editlist = null;
		//ツリービューア
		TreeViewer tree = null;
		//ドリルダウンアダプタ
		DrillDownAdapter adapter = null;
		//ワークベンチページ
		IWorkbenchPage page = null;

		// setInput replaces the viewer's input first, so the drill-down reset and expandAll that
		// follow work on the rebuilt tree, not the old one.
		try {
			//エディタリストの取得
			editlist = EditorListUtil.getEditListView();
			//ツリービューアのアダプタからツリービューアの取得
			tree = (TreeViewer)editlist.getAdapter(TreeViewer.class);
			//ツリービューアに入力をセットする
			tree.setInput(editlist.getViewSite());
			//ドリルダウンアダプタのアダプタからドリルダウンアダプタの取得
			adapter = (DrillDownAdapter)editlist.getAdapter(DrillDownAdapter.class);
			//ドリルダウン状態の初期化
			adapter.reset();
			//全展開
			tree.expandAll();
			//リフレッシュ
			tree.refresh();

			//選択エディタ部の取得
			page = EditorListUtil.getActivePage();
			if(page == null) {
				return;
			}
			//フォーカスのセット
			setFocus(editlist, page);

		}catch(CoreException ce) {
			// A failure from getting the view ends in an error dialog, and every step after the
			// failing one is skipped.
			ErrorUtil.showErrorDlg(ce);
		}

	}
}
