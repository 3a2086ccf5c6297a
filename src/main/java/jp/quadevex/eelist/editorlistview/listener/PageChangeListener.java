/*
 * Attaches one shared PartChangeListener to each workbench page as it opens and detaches it when
 * the page closes; using the same instance lets removePartListener find what addPartListener
 * registered.
 */
package jp.quadevex.eelist.editorlistview.listener;

import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IWorkbenchPage;

/**
 * ページに関するリスナです。
 */
public class PageChangeListener implements IPageListener {

	/**
	 * パートリスナ
	 */
	private PartChangeListener listener = new PartChangeListener();

	/**
	 * ページアクティベイトイベント
	 * page アクティヴページ
	 */
	public void pageActivated(IWorkbenchPage page) {
		;	//	do nothing
	}

	/**
	 * ページオープンイベント
	 */
	public void pageOpened(IWorkbenchPage page) {
		page.addPartListener(listener);
	}

	/**
	 * ページクローズイベント
	 */
	public void pageClosed(IWorkbenchPage page) {
		page.removePartListener(listener);
	}
}
