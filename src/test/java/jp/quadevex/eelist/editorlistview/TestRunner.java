/*
 * Runs as an early startup hook: it executes the listed test classes with JUnit on the UI thread,
 * prints per-test text output and a pass/fail count, and then exits the JVM. The exit code is 0
 * only when at least one test ran and none failed; any other outcome, including an exception
 * before a result exists, gives 1.
 */
package jp.quadevex.eelist.editorlistview;

import jp.quadevex.eelist.editorlistview.actions.CloseProjectActionTest;
import jp.quadevex.eelist.editorlistview.actions.ResetActionTest;
import jp.quadevex.eelist.editorlistview.error.ErrorUtilTest;
import jp.quadevex.eelist.editorlistview.listener.PartChangeListenerTest;
import jp.quadevex.eelist.editorlistview.listener.ResChangeListenerTest;
import jp.quadevex.eelist.editorlistview.listener.TreeSelectionListenerTest;
import jp.quadevex.eelist.editorlistview.model.TreeObjectTest;
import jp.quadevex.eelist.editorlistview.provider.EditorListContentProviderTest;
import jp.quadevex.eelist.editorlistview.views.EditorListViewTest;

import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * ワークベンチの起動後に全テストを UI スレッドで実行し、
 * 「N passed, N failed」を出力して IDE を終了します（失敗があれば終了コード 1）。
 */
public class TestRunner implements IStartup {

	//実行するテスト
	private static final Class[] TESTS = {
		EditorListViewTest.class,
		PartChangeListenerTest.class,
		TreeSelectionListenerTest.class,
		CloseProjectActionTest.class,
		ResetActionTest.class,
		ResChangeListenerTest.class,
		EditorListContentProviderTest.class,
		ErrorUtilTest.class,
		TreeObjectTest.class,
	};

	/*
	 * (非 Javadoc)
	 * @see org.eclipse.ui.IStartup#earlyStartup()
	 */
	public void earlyStartup() {

		// A one-element array lets the lambda passed to syncExec hand the result back to this
		// method.
		final Result[] result = new Result[1];
		// Starts at 1 so the exit code stays non-zero if the run throws, and so the && in finally
		// short-circuits before reading a null result.
		int failed = 1;

		//エラーダイアログで止まらないようにする
		ErrorDialog.AUTOMATED_MODE = true;
		try {
			// earlyStartup is called off the UI thread while the tests pump the display, so they
			// run inside syncExec.
			Display.getDefault().syncExec(() -> {
				JUnitCore core = new JUnitCore();
				core.addListener(new TextListener(System.out));
				result[0] = core.run(TESTS);
			});
			failed = result[0].getFailureCount();
			System.out.println((result[0].getRunCount() - failed) + " passed, " + failed + " failed");
		}
		finally {
			System.out.flush();
			System.exit(failed == 0 && result[0].getRunCount() > 0 ? 0 : 1);
		}
	}
}
