/*
 * Tests the content provider's input rules: add and remove reject anything but IProject and
 * IEditorInput with a CoreException of status code 1, and an editor on a file outside the
 * workspace is left out of the tree, out of a reset and out of add.
 */
package jp.quadevex.eelist.editorlistview.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;

import jp.quadevex.eelist.editorlistview.EditorListTestCase;
import jp.quadevex.eelist.editorlistview.actions.ResetAction;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.ide.IDE;
import org.junit.Test;

public class EditorListContentProviderTest extends EditorListTestCase {

	//IProject と IEditorInput 以外の追加と削除は、コード 1 の CoreException になる
	@Test
	public void addAndRemoveRejectOtherTypesWithCode1() {
		// The provider is created without a view, and a String stands for the rejected type.
		EditorListContentProvider provider = new EditorListContentProvider();
		try {
			provider.add("a1.txt");
			fail();
		}
		catch (CoreException ex) {
			assertEquals(1, ex.getStatus().getCode());
		}
		try {
			provider.remove("a1.txt");
			fail();
		}
		catch (CoreException ex) {
			assertEquals(1, ex.getStatus().getCode());
		}
	}

	//IResource にアダプトしない入力のエディタ（ワークスペース外のファイル）は一覧に入らない
	@Test
	public void leavesOutEditorsWhoseInputHasNoResource() throws Exception {
		File outside = File.createTempFile("outside", ".txt");
		// deleteOnExit removes the temporary file when the JVM ends; teardown only closes its
		// editor.
		outside.deleteOnExit();
		IEditorInput input = IDE.openEditor(page(), outside.toURI(), "org.eclipse.ui.DefaultTextEditor", true)
				.getEditorInput();
		EditorListView view = showView();
		assertEquals("alpha{a1.txt,a2.txt} beta{b1.txt}", rows(view));
		//そのエディタが前面にあっても「初期化」できる
		((ResetAction) view.getAdapter(ResetAction.class)).run();
		assertEquals("alpha{a1.txt,a2.txt} beta{b1.txt}", rows(view));
		IEditorList provider = (IEditorList) view.getAdapter(IEditorList.class);
		// add returns normally for such an input; the entry is simply not kept.
		provider.add(input);
		assertFalse(provider.isContain(input));
	}
}
