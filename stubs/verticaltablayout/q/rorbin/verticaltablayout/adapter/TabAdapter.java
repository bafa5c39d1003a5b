// Small working replacement for TabAdapter of the VerticalTabLayout library (q.rorbin.verticaltablayout):
// what each tab shows. Written from the app's callers.
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.ITabView;

public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    int getBackground(int position);
}
