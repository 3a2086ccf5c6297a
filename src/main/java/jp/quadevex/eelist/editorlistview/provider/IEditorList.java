package jp.quadevex.eelist.editorlistview.provider;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IEditorInput;

/**
 * Operations on the project and editor tree. Methods taking Object expect an IProject or an
 * IEditorInput. In the provider, other types make add and remove throw a CoreException, and search
 * return null.
 */
public interface IEditorList {

	/**
	 * オブジェクトの追加をする。
	 * @param object ： IProjectかIEditorInputをセットする。
	 */
	public void add(Object object) throws CoreException;

	/**
	 * IEditorInputを追加する。そのとき、プロジェクトが存在するかをチェックし、
	 * プロジェクトが存在した場合のみ追加する。
	 * @param project ： IEditorInputの直属の親であるIProject。
	 * @param input ： プロジェクトに追加するIEditorInput。
	 */
	public void add(IProject project, IEditorInput input) throws CoreException;

	/**
	 * オブジェクトの削除をする。
	 * @param object ： IProjectかIEditorInputをセットする。
	 */
	public void remove(Object object) throws CoreException;

	/**
	 * IEditorInputを削除する。そのとき、プロジェクトが存在するかをチェックする。
	 * @param project ： IEditorInputの直属の親であるIProject。
	 * @param input ： 削除するIEditorInput。
	 */
	public void remove(IProject project, IEditorInput input) throws CoreException;

	/**
	 * 親要素か要素かかわらず、オブジェクトを保持しているかチェックする。
	 * @param object ： IProjectかIEditorInputをセットする。
	 * @return オブジェクトを保持している場合、true を返す。
	 */
	public boolean isContain(Object object);

	/**
	 * 指定したプロジェクトにIEditorInputが登録されているかどうかチェックする。
	 * @param project ： IEditorInputの直属の親であるIProject。
	 * @param input ： チェックしたいIEditorInput。
	 * @return IEditorInputが登録されている場合、true を返す。
	 */
	public boolean isContain(IProject project, IEditorInput input);

	/**
	 * 保持しているオブジェクトを検索する。
	 * @param object ： IProjectかIEditorInputをセットする。
	 */
	public Object search(Object object);

}
