/*
 * Runnable run on the display thread by ViewRefreshJob; it finds the open editor list view and
 * refreshes its tree, first resetting the input and expanding every node when the rebuild bit is
 * set.
 */
package jp.quadevex.eelist.editorlistview.thread;

import jp.quadevex.eelist.editorlistview.util.EditorListUtil;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.jface.viewers.TreeViewer;

public class ViewRefresh implements  Runnable{

    private int flag = 0;


    public ViewRefresh(int flag) {
        this.flag = flag;
    }

    public void run() {

        EditorListView  view = null;
        TreeViewer      tree = null;

        //エディタ・リスト・ビュー取得
        view = EditorListUtil.searchEditListView();
        if( view == null ){
            return;
        }
        tree = (TreeViewer)view.getAdapter(TreeViewer.class);
        // Bit test, e.g. flags 0x03 & 0x02 gives 0x02, so a combined update-and-rebuild request
        // rebuilds; with 0x01 alone only the refresh below runs.
        if( ( flag & ViewRefreshJob.VJOBREBUILD ) == ViewRefreshJob.VJOBREBUILD  ){
        	//リビルド
            tree.setInput(view.getViewSite());
        	tree.expandAll();
        }

        tree.refresh();

    }

}
