/*
 * Tests the view's part listener: rows appear and disappear as editors open and close, a view
 * shown while another window is active still follows its own page, and activating an editor
 * selects its row.
 */
package jp.quadevex.eelist.editorlistview.listener;

import static org.junit.Assert.assertEquals;

import jp.quadevex.eelist.editorlistview.EditorListTestCase;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.Test;

public class PartChangeListenerTest extends EditorListTestCase {

	//エディタを開くとその行がプロジェクトの下に加わり、閉じると消える
	@Test
	public void followsEditorsAsTheyOpenAndClose() throws Exception {
		// Closing a2 first lets the test watch its row reappear.
		page().closeEditor(a2, false);
		EditorListView view = showView();
		assertEquals("alpha{a1.txt} beta{b1.txt}", rows(view));
		IEditorPart editor = IDE.openEditor(page(), alpha.getFile("a2.txt"));
		assertRows(view, "alpha{a1.txt,a2.txt} beta{b1.txt}");
		page().closeEditor(editor, false);
		assertRows(view, "alpha{a1.txt} beta{b1.txt}");
	}

	//ほかのウィンドウがアクティブなときに開いたビューも、自分のページのエディタに従う
	@Test
	public void followsItsOwnPageWhenShownWhileAnotherWindowIsActive() throws Exception {
		page().closeEditor(a2, false);
		IWorkbenchPage own = page();
		// Opening a second window makes it active, so the view is shown while its own page is not
		// the active one.
		IWorkbenchWindow other = PlatformUI.getWorkbench().openWorkbenchWindow(null);
		// VIEW_VISIBLE shows the view without activating it.
		EditorListView view = (EditorListView) own.showView(VIEW_ID, null, IWorkbenchPage.VIEW_VISIBLE);
		other.close();
		IDE.openEditor(own, alpha.getFile("a2.txt"));
		assertRows(view, "alpha{a1.txt,a2.txt} beta{b1.txt}");
	}

	//エディタをアクティブにすると、その行が選択される
	@Test
	public void activatingAnEditorSelectsItsRow() throws Exception {
		EditorListView view = showView();
		page().activate(a1);
		waitUntil(() -> "a1.txt".equals(selected(view)));
		assertEquals("a1.txt", selected(view));
	}
}
