/*
 * Provides the inflate and bind entry points for the gene_details_thiopurine layout and defers all
 * binding work to GeneDetailsCoumadinBinding through the constructor. Every overload that takes no
 * component substitutes DataBindingUtil's default component before the work is done.
 */
package com.ta.mhav.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ta.mhav.R;

/**
 * The same risk sentence as GeneDetailsCoumadinBinding, bound in the gene_details_thiopurine layout.
 */
public class GeneDetailsThiopurineBinding extends GeneDetailsCoumadinBinding {

    public GeneDetailsThiopurineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @NonNull
    public static GeneDetailsThiopurineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GeneDetailsThiopurineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil returns the binding it creates for gene_details_thiopurine, and the cast
        // assumes that binding is this class.
        return (GeneDetailsThiopurineBinding) DataBindingUtil.inflate(inflater, R.layout.gene_details_thiopurine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static GeneDetailsThiopurineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GeneDetailsThiopurineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated detached, with a null parent, and then bound, so the result must
        // carry the gene_details_thiopurine root tag.
        return bind(inflater.inflate(R.layout.gene_details_thiopurine, null, false), bindingComponent);
    }

    @NonNull
    public static GeneDetailsThiopurineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GeneDetailsThiopurineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The exact tag string must match; a view from any other layout, or without a tag, ends in
        // a RuntimeException that shows the tag it had.
        if ("layout/gene_details_thiopurine_0".equals(view.getTag())) {
            return new GeneDetailsThiopurineBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
