/*
 * Tests the project-scoped close action and the context menu entry that triggers it. The first
 * test runs the action directly on a selected project row and checks that only that project's
 * editors close, the other editor stays active and selected, and the emptied project row remains;
 * the second drives the menu's show listeners to check when the entry is enabled.
 */
package jp.quadevex.eelist.editorlistview.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import jp.quadevex.eelist.editorlistview.EditorListTestCase;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.junit.Test;

public class CloseProjectActionTest extends EditorListTestCase {

	//プロジェクトの行で「すべて閉じる」を実行すると、そのプロジェクトのエディタだけを閉じる
	@Test
	public void closesTheEditorsOfTheSelectedProjectOnly() throws Exception {
		EditorListView view = showView();
		select(view, "alpha");
		((CloseProjectAction) view.getAdapter(CloseProjectAction.class)).run();
		assertEquals(1, page().getEditorReferences().length);
		assertSame(b1, page().getActiveEditor());
		// alpha remains as a row with no children, so it prints without braces.
		assertRows(view, "alpha beta{b1.txt}");
		assertEquals("b1.txt", selected(view));
	}

	//コンテキストメニューの「すべて閉じる」は、プロジェクトの行で有効、エディタの行で無効
	@Test
	public void contextMenuEnablesCloseAllOnProjectRowsOnly() throws Exception {
		EditorListView view = showView();
		select(view, "alpha");
		assertTrue(closeAllItem(view).getEnabled());
		select(view, "b1.txt");
		assertFalse(closeAllItem(view).getEnabled());
	}

	//メニューを表示したときと同じく ContextMenuListener に項目を作らせる
	private static MenuItem closeAllItem(EditorListView view) {
		Menu menu = tree(view).getControl().getMenu();
		// Show and Hide are fired in the order a real popup sends them, and the items are then
		// looked up by their label.
		menu.notifyListeners(SWT.Show, new Event());
		menu.notifyListeners(SWT.Hide, new Event());
		for (MenuItem item : menu.getItems()) {
			if ("すべて閉じる".equals(item.getText())) {
				return item;
			}
		}
		throw new AssertionError("すべて閉じる is not in the menu");
	}
}
