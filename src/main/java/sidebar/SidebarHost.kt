/*
 * A single hook, openSidebar, that a hosting screen implements.
 */
package sidebar

/**
 * A screen with a sidebar the H5 page may open.
 */
interface SidebarHost {
    fun openSidebar()
}
