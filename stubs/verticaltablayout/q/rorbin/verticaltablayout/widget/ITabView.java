// Small working replacement for ITabView of the VerticalTabLayout library (q.rorbin.verticaltablayout):
// the tab title style (text, selected/normal colour, size); icon and badge are types only here.
// Written from the app's callers.
package q.rorbin.verticaltablayout.widget;

import android.graphics.Color;

public interface ITabView {

    class TabTitle {
        private String mContent = "";
        private int mColorSelected = Color.RED;
        private int mColorNormal = Color.GRAY;
        private int mTitleTextSize = 16;

        public String getContent() {
            return mContent;
        }

        public int getColorSelected() {
            return mColorSelected;
        }

        public int getColorNormal() {
            return mColorNormal;
        }

        public int getTitleTextSize() {
            return mTitleTextSize;
        }

        public static class Builder {
            private TabTitle mTitle = new TabTitle();

            public Builder setContent(String content) {
                mTitle.mContent = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                mTitle.mColorSelected = colorSelected;
                mTitle.mColorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                mTitle.mTitleTextSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return mTitle;
            }
        }
    }

    class TabIcon {
    }

    class TabBadge {
    }
}
