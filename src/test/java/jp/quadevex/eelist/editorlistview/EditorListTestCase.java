/*
 * Shared base for the UI tests: before each test it builds two projects with empty files and opens
 * three editors, and afterwards it hides the view, closes editors, deletes every project and waits
 * for refresh jobs to finish. Subclasses show the view themselves, then inspect it through helpers
 * that flatten the visible tree into text, find and select rows by label and read the selection.
 * Because the view updates asynchronously, checks go through waitUntil, which pumps the SWT event
 * loop of the current thread, so every helper must run on the UI thread.
 */
package jp.quadevex.eelist.editorlistview;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import jp.quadevex.eelist.editorlistview.model.TreeObject;
import jp.quadevex.eelist.editorlistview.thread.ViewRefreshJob;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;

/**
 * テストの共通処理です。プロジェクト alpha（a1.txt, a2.txt）と beta（b1.txt）を作り、
 * 3 つのファイルをエディタで開きます（b1.txt が前面）。ビューは各テストが表示します。
 */
public abstract class EditorListTestCase {

	//plugin.xml のビュー ID
	public static final String VIEW_ID = "jp.quadevex.eelist.editorlistview.views.EditorListView";

	protected IProject alpha = null;
	protected IProject beta = null;
	protected IEditorPart a1 = null;
	protected IEditorPart a2 = null;
	protected IEditorPart b1 = null;

	@Before
	public void setUp() throws CoreException {
		alpha = createProject("alpha", "a1.txt", "a2.txt");
		beta = createProject("beta", "b1.txt");
		a1 = IDE.openEditor(page(), alpha.getFile("a1.txt"));
		a2 = IDE.openEditor(page(), alpha.getFile("a2.txt"));
		// Opened last, so b1.txt is the active editor when each test starts.
		b1 = IDE.openEditor(page(), beta.getFile("b1.txt"));
	}

	//ビューとエディタを閉じ、プロジェクトを削除する
	@After
	public void tearDown() throws CoreException {
		IViewPart view = page().findView(VIEW_ID);
		if (view != null) {
			page().hideView(view);
		}
		// false closes without a save prompt, so a dirty editor cannot stop teardown.
		page().closeAllEditors(false);
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			// Deletes content and forces; projects a test created itself, such as gamma, are
			// removed here too.
			project.delete(true, true, null);
		}
		//残った更新ジョブが次のテストのビューに届かないようにする
		waitUntil(() -> Arrays.stream(Job.getJobManager().find(null)).noneMatch(job -> job instanceof ViewRefreshJob));
	}

	//アクティブ・ページ
	protected static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	//プロジェクトを作成し、空のファイルを置く
	protected static IProject createProject(String name, String... files) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(null);
		project.open(null);
		for (String file : files) {
			// Each file is created empty.
			project.getFile(file).create(new ByteArrayInputStream(new byte[0]), true, null);
		}
		return project;
	}

	//ビューをワークベンチから表示する
	protected static EditorListView showView() throws PartInitException {
		// showView also activates the view; a test that needs another window active shows it with
		// VIEW_VISIBLE instead.
		return (EditorListView) page().showView(VIEW_ID);
	}

	protected static TreeViewer tree(EditorListView view) {
		// The view hands out its viewer, actions and provider through getAdapter, which the tests
		// use to reach them.
		return (TreeViewer) view.getAdapter(TreeViewer.class);
	}

	//表示中の行。展開した行は子を {} で囲む（例: "alpha{a1.txt,a2.txt} beta"）
	protected static String rows(EditorListView view) {
		return rows(tree(view).getTree().getItems(), " ");
	}

	private static String rows(TreeItem[] items, String separator) {
		StringBuilder text = new StringBuilder();
		for (TreeItem item : items) {
			text.append(text.length() > 0 ? separator : "").append(item.getText());
			// Only an expanded item with children adds a braced group, so a collapsed project or
			// one with no editors prints as its label alone, e.g. "alpha{a1.txt,a2.txt}
			// beta{b1.txt} gamma"; the top level uses spaces and nested levels use commas.
			if (item.getExpanded() && item.getItemCount() > 0) {
				text.append('{').append(rows(item.getItems(), ",")).append('}');
			}
		}
		return text.toString();
	}

	protected static void assertRows(EditorListView view, String expected) {
		// Waits first so asynchronous refreshes can land, then asserts, so a timeout reports the
		// actual rows.
		waitUntil(() -> expected.equals(rows(view)));
		Assert.assertEquals(expected, rows(view));
	}

	//表示中の行の要素をラベルで探す
	protected static TreeObject row(EditorListView view, String label) {
		return row(tree(view).getTree().getItems(), label);
	}

	private static TreeObject row(TreeItem[] items, String label) {
		for (TreeItem item : items) {
			// Depth-first: a matching item returns its data, otherwise its children are searched,
			// so with duplicate labels the earliest row in that order wins; null means no row
			// matched.
			TreeObject found = label.equals(item.getText()) ? (TreeObject) item.getData() : row(item.getItems(), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	//行を選択する（ユーザーのクリックと同じく選択リスナに通知される）
	protected static void select(EditorListView view, String label) {
		tree(view).setSelection(new StructuredSelection(row(view, label)));
	}

	protected static String selected(EditorListView view) {
		// An empty selection gives a null first element, which String.valueOf turns into "null"
		// instead of throwing.
		return String.valueOf(((IStructuredSelection) tree(view).getSelection()).getFirstElement());
	}

	//条件が成り立つまで UI イベントを処理する（20 秒まで。結果は呼び出し側が確かめる）
	protected static void waitUntil(BooleanSupplier condition) {
		// getCurrent is null off the UI thread, so this must be called from the UI thread.
		Display display = Display.getCurrent();
		long limit = System.currentTimeMillis() + 20000;
		// The condition is checked before each event and the deadline is inclusive; on timeout the
		// method just returns.
		while (!condition.getAsBoolean() && System.currentTimeMillis() <= limit) {
			if (!display.readAndDispatch()) {
				// With no event pending, a 20 ms no-op timer wakes sleep so the condition and
				// deadline are rechecked even if nothing else arrives.
				display.timerExec(20, () -> {});
				display.sleep();
			}
		}
	}
}
