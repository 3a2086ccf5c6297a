/*
 * Tests the resource listener: creating and deleting a project adds and removes its row, removing
 * a project that has no node leaves the others in place, and a change to a file's content rebuilds
 * the model, so alpha's node becomes a new object while the rows stay the same.
 */
package jp.quadevex.eelist.editorlistview.listener;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import jp.quadevex.eelist.editorlistview.EditorListTestCase;
import jp.quadevex.eelist.editorlistview.provider.IEditorList;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.Test;

public class ResChangeListenerTest extends EditorListTestCase {

	//プロジェクトの作成・削除に従い、ファイルの変更ではワークスペースとエディタから作り直す
	@Test
	public void followsProjectsAndRebuildsOnAFileChange() throws Exception {
		EditorListView view = showView();
		//閉じたまま作ったプロジェクトはファイルの変更を伴わない
		IProject gamma = ResourcesPlugin.getWorkspace().getRoot().getProject("gamma");
		// gamma has no editors, so it appears last with no braces.
		gamma.create(null);
		assertRows(view, "alpha{a1.txt,a2.txt} beta{b1.txt} gamma");
		gamma.delete(true, true, null);
		assertRows(view, "alpha{a1.txt,a2.txt} beta{b1.txt}");
		//ノードのないプロジェクトを削除しても、ほかのプロジェクトは残る
		IEditorList provider = (IEditorList) view.getAdapter(IEditorList.class);
		provider.remove(gamma);
		assertTrue(provider.isContain(alpha));

		Object before = provider.search(alpha);
		alpha.getFile("a1.txt").setContents(new ByteArrayInputStream("changed".getBytes()), true, false, null);
		// Compared by identity: the rebuild shows only as alpha's node being replaced.
		waitUntil(() -> provider.search(alpha) != before);
		assertNotSame(before, provider.search(alpha));
		assertRows(view, "alpha{a1.txt,a2.txt} beta{b1.txt}");
	}
}
