/*
 * Tests TreeObject adapters on real rows: the alpha row adapts to the same IProject and not to
 * IEditorInput, and the a1.txt row adapts to a1's own editor input and not to IProject.
 */
package jp.quadevex.eelist.editorlistview.model;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import jp.quadevex.eelist.editorlistview.EditorListTestCase;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.core.resources.IProject;
import org.eclipse.ui.IEditorInput;
import org.junit.Test;

public class TreeObjectTest extends EditorListTestCase {

	//プロジェクトの行は IProject にだけ、エディタの行は IEditorInput にだけアダプトする
	@Test
	public void projectRowsAdaptToIProjectAndEditorRowsToIEditorInput() throws Exception {
		EditorListView view = showView();
		TreeObject project = row(view, "alpha");
		TreeObject editor = row(view, "a1.txt");
		assertSame(alpha, project.getAdapter(IProject.class));
		assertNull(project.getAdapter(IEditorInput.class));
		assertSame(a1.getEditorInput(), editor.getAdapter(IEditorInput.class));
		assertNull(editor.getAdapter(IProject.class));
	}
}
