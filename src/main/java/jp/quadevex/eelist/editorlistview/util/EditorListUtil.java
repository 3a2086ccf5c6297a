/*
 * Static workbench lookups used by the view and the refresh job: the active page, and the editor
 * list view. The view is found either on the active page, with a CoreException when it is absent,
 * or across all windows, with null when it is absent.
 */
package jp.quadevex.eelist.editorlistview.util;

import jp.quadevex.eelist.editorlistview.error.ErrorConst;
import jp.quadevex.eelist.editorlistview.error.ErrorUtil;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class EditorListUtil {

    //アクティブ・ページの取得
    public static IWorkbenchPage getActivePage() throws CoreException {

        IWorkbenchPage      page = null;
        IWorkbench          work = null;
        IWorkbenchWindow    wind = null;

        work = PlatformUI.getWorkbench();
        wind = work.getActiveWorkbenchWindow();
        if( wind == null ){
            //システム・エラー
            throw ErrorUtil.createCoreException(ErrorConst.CODE_ERROR,
                                                "システムエラーが発生しました。");
        }
        page = wind.getActivePage();
        return page;
    }

    /**
     * Scans only the active page; throws with CODE_ERROR when that page is null and with
     * CODE_SYSTEM when no reference on it holds an editor list view.
     */
    public static EditorListView getEditListView() throws CoreException {

        IWorkbenchPage      page = null;
        IViewReference[]    refer = null;
        IViewPart           view = null;
        EditorListView  ele = null;

        page = getActivePage();
        if( page == null ){
            //システム・エラー
            throw ErrorUtil.createCoreException(ErrorConst.CODE_ERROR,
                                                "システムエラーが発生しました。");
        }

        refer = page.getViewReferences();
        for( int num = 0; num < refer.length; num++ ){
            // getView(false) does not restore a view that has not been created yet, so such
            // references yield null and are skipped.
            view = refer[num].getView(false);
            if( view instanceof EditorListView ){
                //エディタ・リスト・ビュー取得
                ele = (EditorListView)view;
                break;
            }
        }

        if( ele == null ){
            //システム・エラー
            throw ErrorUtil.createCoreException(ErrorConst.CODE_SYSTEM,
                                                "システムエラーが発生しました。");
        }

        return ele;

    }

    /**
     * Searches every page of every window and returns null instead of throwing when none is found.
     */
    public static EditorListView searchEditListView() {

        IWorkbench          work = null;
        IWorkbenchWindow[]  wind = null;
        IWorkbenchPage[]    page = null;
        IViewReference[]    refer = null;
        IViewPart           view = null;
        EditorListView      ele = null;

        work = PlatformUI.getWorkbench();

        wind = work.getWorkbenchWindows();

        for( int num = 0; num < wind.length; num++ ){
            page = wind[num].getPages();
            for( int num2 = 0; num2 < page.length; num2++ ){
                refer = page[num2].getViewReferences();
                for( int num3 = 0; num3 < refer.length; num3++ ){
                    view = refer[num3].getView(false);
                    if( view instanceof EditorListView ){
                        //エディタ・リスト・ビュー取得
                        ele = (EditorListView)view;
                        // This break ends only the scan of the current page's references;
                        // remaining pages and windows are still visited, so with several such
                        // views open the last one found is returned.
                        break;
                    }
                }
            }
        }

        return ele;

    }


}
