/*
 * Tests that selecting an editor row activates that editor, while selecting a project row leaves
 * the active editor unchanged and opens nothing, so the editor count stays at three.
 */
package jp.quadevex.eelist.editorlistview.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import jp.quadevex.eelist.editorlistview.EditorListTestCase;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.junit.Test;

public class TreeSelectionListenerTest extends EditorListTestCase {

	//エディタの行を選ぶとそのエディタが前面に出て、プロジェクトの行では何も開かない
	@Test
	public void selectingAnEditorRowBringsItsEditorToTheFront() throws Exception {
		EditorListView view = showView();
		select(view, "a2.txt");
		assertSame(a2, page().getActiveEditor());
		select(view, "beta");
		assertSame(a2, page().getActiveEditor());
		assertEquals(3, page().getEditorReferences().length);
	}
}
