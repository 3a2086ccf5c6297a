/*
 * Closes every open editor whose input belongs to the children of the selected project node in the
 * editor list, then selects the row of whichever editor is active afterwards. The selected item
 * must be a TreeParent; otherwise a CoreException with CODE_ERROR is raised and shown in an error
 * dialog.
 */
package jp.quadevex.eelist.editorlistview.actions;

import jp.quadevex.eelist.editorlistview.error.ErrorConst;
import jp.quadevex.eelist.editorlistview.error.ErrorUtil;
import jp.quadevex.eelist.editorlistview.model.TreeObject;
import jp.quadevex.eelist.editorlistview.model.TreeParent;
import jp.quadevex.eelist.editorlistview.util.EditorListUtil;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * プロジェクト下の配下のエディタを全て閉じるクラスです。
 */
public class CloseProjectAction extends AbstructActionBase {

	/**
	 * コンストラクタ
	 */
	public CloseProjectAction() {
		// Text, tooltip and the workbench's shared project icon are set once here;
		// ContextMenuListener decides when the action is enabled.
		super();
		this.setText("すべて閉じる");
		this.setToolTipText("すべて閉じる");
		this.setImageDescriptor(
			PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(
				ISharedImages.IMG_OBJ_PROJECT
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
		//選択要素
		ISelection selection = null;
		//ツリーアイテム
		TreeObject item = null;
		//ツリーアイテム配列
		TreeObject[] items = null;
		//ワークベンチページ
		IWorkbenchPage page = null; 
		//エディタ部
		IEditorPart part = null;
		//入力
		IEditorInput input = null;

		try {
			//エディタリストの取得
			editlist = EditorListUtil.getEditListView();
			//ツリービューアのアダプタからツリービューアの取得
			tree = (TreeViewer)editlist.getAdapter(TreeViewer.class);
			//選択要素の取得
			selection = tree.getSelection();
			//選択アイテムの取得
			item = (TreeObject)((IStructuredSelection)selection).getFirstElement();
			// An empty selection gives a null first element, which also fails this test, so a file
			// row or an empty selection ends in the error dialog instead of a failed cast.
			if(!(item instanceof TreeParent)) {
				throw ErrorUtil.createCoreException(
					ErrorConst.CODE_ERROR,
					ErrorConst.CAUSE_INTERNALERR
				);
			}

			//ツリーアイテム配列の取得
			items = ((TreeParent)item).getChildren();
			//現在選択されているページの取得
			page = EditorListUtil.getActivePage();
			if(page == null) {
				return;
			}
			//選択アイテムの配下の全てのエディタを閉じる
			for(int i=0; i<items.length; i++) {
				//入力の取得
				input = (IEditorInput)items[i].getAdapter(IEditorInput.class);
				//入力からエディタを取得
				part = page.findEditor(input);
				// findEditor yields null for a child whose editor is no longer open; closeEditor
				// with true asks to save a dirty editor before closing it.
				if(part!=null) {
					//エディタを閉じる
					page.closeEditor(part, true);
				}
			}
			//フォーカスをセットする。
			setFocus(editlist, page);

		}catch(CoreException ce) {
			ErrorUtil.showErrorDlg(ce);
		}
	}
}
