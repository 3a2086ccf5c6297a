/*
 * Tests the reset action: from inside a drill-down on alpha it returns to the top and expands
 * every project, and after an editor input has been removed from the provider it restores that row
 * from the open editors, leaving the active editor's row selected.
 */
package jp.quadevex.eelist.editorlistview.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import jp.quadevex.eelist.editorlistview.EditorListTestCase;
import jp.quadevex.eelist.editorlistview.provider.IEditorList;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.ui.part.DrillDownAdapter;
import org.junit.Test;

public class ResetActionTest extends EditorListTestCase {

	//「初期化」はドリルダウンを抜けて展開し、ワークスペースと開いているエディタからツリーを作り直す
	@Test
	public void leavesDrillDownExpandsAndRebuildsTheTree() throws Exception {
		EditorListView view = showView();
		ResetAction reset = (ResetAction) view.getAdapter(ResetAction.class);
		DrillDownAdapter drillDown = (DrillDownAdapter) view.getAdapter(DrillDownAdapter.class);
		select(view, "alpha");
		drillDown.goInto();
		reset.run();
		assertFalse(drillDown.canGoHome());
		assertEquals("alpha{a1.txt,a2.txt} beta{b1.txt}", rows(view));

		((IEditorList) view.getAdapter(IEditorList.class)).remove(b1.getEditorInput());
		reset.run();
		assertEquals("alpha{a1.txt,a2.txt} beta{b1.txt}", rows(view));
		assertEquals("b1.txt", selected(view));
	}
}
