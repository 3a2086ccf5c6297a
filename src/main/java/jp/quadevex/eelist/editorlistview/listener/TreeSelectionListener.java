package jp.quadevex.eelist.editorlistview.listener;

import jp.quadevex.eelist.editorlistview.error.ErrorUtil;
import jp.quadevex.eelist.editorlistview.model.TreeObject;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Opens the editor for a tree row when the selection changes. Project rows do not adapt to
 * IEditorInput, so selecting one does nothing.
 */
public class TreeSelectionListener implements ISelectionChangedListener {

	/*
	 * (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {

		ISelection selection = null;
		TreeObject obj = null;
		IEditorInput input = null;
		String editorId = null;
		IWorkbench workbench = null;
		IWorkbenchWindow window =null;
		IWorkbenchPage page = null;

		try {
			selection = event.getSelection();

			//選択されていない場合
			if (selection.isEmpty()) {
				return;
			}

			// Only the first element is used when several rows are selected. The cast assumes the
			// viewer holds TreeObject elements.
			obj = (TreeObject) ((IStructuredSelection) selection).getFirstElement();

			input = (IEditorInput) obj.getAdapter(IEditorInput.class);

			//IEditorInputをサポートするアダプターが無い場合
			if (input == null) {
				return;
			}

			// File inputs use the id of the editor that the workbench uses for their file, so that
			// openEditor activates the editor already open on the input. Every other input goes to
			// the system external editor id.
			if (input instanceof FileEditorInput) {
				editorId = IDE.getEditorDescriptor(((FileEditorInput) input).getFile(), true, false).getId();
			}
			else {
				editorId = "org.eclipse.ui.systemExternalEditor";
			}


			workbench = PlatformUI.getWorkbench();
			window = workbench.getActiveWorkbenchWindow();
			page = window.getActivePage();

			//Editorを開く
			page.openEditor(input, editorId);
		}

		catch (PartInitException ex) {
			// Failures to open the editor are shown in a dialog and are not propagated.
			ErrorUtil.showErrorDlg(ex);
		}
	}
}
