/*
 * Tests the view's first tree and drill-down: every project is listed, projects with editors are
 * expanded, rows carry images, and going into alpha shows just its editors until going home.
 */
package jp.quadevex.eelist.editorlistview.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import jp.quadevex.eelist.editorlistview.EditorListTestCase;

import org.eclipse.ui.part.DrillDownAdapter;
import org.junit.Test;

public class EditorListViewTest extends EditorListTestCase {

	//ビューを開くと、全プロジェクトを開いているエディタとともに展開して表示する
	@Test
	public void listsEveryProjectWithItsOpenEditors() throws Exception {
		// gamma has no editors, so it appears last without braces.
		createProject("gamma");
		EditorListView view = showView();
		assertEquals("alpha{a1.txt,a2.txt} beta{b1.txt} gamma", rows(view));
		// Item 0 is alpha and its item 0 is a1.txt, so both a project row and an editor row are
		// checked.
		assertNotNull(tree(view).getTree().getItem(0).getImage());
		assertNotNull(tree(view).getTree().getItem(0).getItem(0).getImage());
	}

	//ドリルダウン: プロジェクトの中に入るとそのエディタだけを、ホームで全体を表示する
	@Test
	public void goIntoShowsOnlyTheProjectsEditorsAndGoHomeShowsAll() throws Exception {
		EditorListView view = showView();
		DrillDownAdapter drillDown = (DrillDownAdapter) view.getAdapter(DrillDownAdapter.class);
		select(view, "alpha");
		drillDown.goInto();
		assertEquals("a1.txt a2.txt", rows(view));
		drillDown.goHome();
		assertEquals("alpha{a1.txt,a2.txt} beta{b1.txt}", rows(view));
	}
}
