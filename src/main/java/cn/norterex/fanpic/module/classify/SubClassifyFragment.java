/*
 * Shows one category: its banner, its name and a three-column grid of subcategories loaded by
 * ClassifyPresenter for the category id. onCreate reads the id, banner and name from the
 * arguments, which ClassifyFragment sets. onCreateView builds the views and starts the load, and
 * getDataSuccess fills the list the adapter displays. Tapping a grid item or the banner opens
 * ImageTabActivity with the whole subcategory list and a start position.
 */
package cn.norterex.fanpic.module.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.MvpFragment;
import cn.norterex.fanpic.module.classify.adapter.ClassifyAdapter;
import cn.norterex.fanpic.module.classify.bean.Classify;
import cn.norterex.fanpic.module.classify.presenter.ClassifyPresenter;
import cn.norterex.fanpic.module.classify.view.ClassifyView;
import cn.norterex.fanpic.module.image.ImageTabActivity;
import cn.norterex.fanpic.util.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubClassifyFragment extends MvpFragment<ClassifyPresenter> implements ClassifyView {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_name)
    TextView tvName;

    private int id;
    private String banner;
    private String name;
    private List<Classify> classifies = new ArrayList<>();
    private ClassifyAdapter adapter;
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id stays 0 and banner and name stay null, so getData is then called
        // with id 0.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            banner = getArguments().getString("banner");
            name = getArguments().getString("name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_classify, container, false);
        unbinder = ButterKnife.bind(this, view);
        ImageLoader.show(mActivity,banner,ivBanner);
        tvName.setText(name);
        adapter = new ClassifyAdapter(getContext(), classifies);
        // The grid has three columns, and vertical scrolling is turned off in the layout manager,
        // so the list does not scroll by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mActivity, ImageTabActivity.class);
                // The cast selects putExtra's Serializable overload. The position is the tapped
                // index, so tapping the second of three items sends 1.
                intent.putExtra("types", (Serializable) classifies);
                intent.putExtra("name",name);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ImageTabActivity.class);
                intent.putExtra("types", (Serializable) classifies);
                intent.putExtra("name",name);
                // Tapping the banner opens the same screen at the first subcategory.
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });

        // The result comes back through getDataSuccess, or through getDataError on failure.
        mvpPresenter.getData(id);
        return view;
    }

    @Override
    protected ClassifyPresenter createPresenter() {
        // The presenter receives this fragment as its ClassifyView, so its results come back to
        // the methods below.
        return new ClassifyPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void getDataSuccess(List<Classify> lists) {
        // Results replace the earlier ones, since a recreated view loads them again. The adapter
        // holds this same list instance, so notifyDataSetChanged is enough to show them.
        classifies.clear();
        classifies.addAll(lists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataError(String msg) {

    }
}
