/*
 * Either shows three help pages once or goes straight on to the launch screen. initData compares
 * the stored level with nowShow. When they match it calls enter at once; otherwise it builds one
 * tappable page per picture and puts the pages in a ViewPager. Tapping the last page stores
 * nowShow as the level, hides the pager and calls enter, so the next start skips the pages. enter
 * copies the saved token into MyApplication.token and opens ActivityLaunch after two seconds.
 */
package com.ralberex.tree.ui.activity.welcome;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralberex.tree.R;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.ui.activity.ActivityLaunch;

import java.util.ArrayList;
import java.util.List;

public class ActivityWelcome extends ActivityBase {

    private ViewPager mPager;

    /**
     * Page views built in initData and indexed by page position; the adapter hands them out in
     * instantiateItem.
     */
    private LinearLayout mView[];

    /**
     * Level value that marks the help pages as seen once it is stored.
     */
    private int nowShow = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        initData();
    }

    private void initData() {
        int level = spUtil.getMyLEVEL();
        if (level == nowShow) {
            enter();
        } else {
            final int[] pics = new int[] {
                    R.drawable.img_help1,
                    R.drawable.img_help2,
                    R.drawable.img_help3
            };

            final int size = pics.length;

            mView = new LinearLayout[pics.length];
            for (int i = 0; i < pics.length; i++) {
                ImageView iv = new ImageView(mContext);
                iv.setBackgroundResource(pics[i]);
                ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                iv.setLayoutParams(para);

                LinearLayout item = new LinearLayout(mContext);
                item.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lPara = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lPara.gravity = Gravity.CENTER;
                item.setLayoutParams(lPara);
                item.setGravity(Gravity.CENTER);
                item.addView(iv);

                // The index is kept as the view tag so the shared click logic can tell which page
                // was tapped; only the last page, size - 1, reacts.
                item.setTag(i);
                item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        int index = (int) v.getTag();

                        if (index == size - 1) {
                            spUtil.setMyLEVEL(nowShow);
                            mPager.setVisibility(View.GONE);
                            enter();

                        }
                    }
                });

                mView[i] = item;
            }

            MyPagerAdapter adpt = new MyPagerAdapter();

            // This list only sets the page count, with one entry per picture; the adapter reads
            // its size, not its contents. It is filled after setInfos, which works because the
            // adapter holds the same list object.
            List<String> info = new ArrayList<String>();
            adpt.setInfos(info);

            for (int m : pics) {
                info.add(m + "");
            }
            // mPager is assigned only on this branch, before any page can be tapped, so the click
            // handler above can use it.
            mPager = (ViewPager) findViewById(R.id.pager);
            mPager.setAdapter(adpt);
        }
    }

    private void enter() {
        String token = spUtil.getMyToken();
        MyApplication.token = token;
        // The two-second wait runs on a new thread so the main thread is not blocked while the
        // welcome layout stays on screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    startA(ActivityLaunch.class, true, true);
                } catch (InterruptedException e) {
                    e.printStackTrace();

                }
            }
        }).start();
    }

    class MyPagerAdapter extends PagerAdapter {
        List<String> infos;

        public List<String> getInfos() {
            return infos;
        }

        public void setInfos(List<String> infos) {
            this.infos = infos;
        }

        @Override
        public int getCount() {
            return infos == null ? 0 : infos.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the view itself, so an identity check is enough.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * 载入当前position对应的页面
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mView[position], 0);
            // The view from mView is added to the pager and returned as the key for that page.
            return mView[position];
        }

    }
}
