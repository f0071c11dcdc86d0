/*
 * Callback that hands over the list of MenuNavi entries once they load.
 */
package lorvovia.com.nhkworld.listener;

import lorvovia.com.nhkworld.entry.MenuNavi;

import java.util.List;

public interface OnLoadMenu {
    void onLoadMenu(List<MenuNavi> data);
}
