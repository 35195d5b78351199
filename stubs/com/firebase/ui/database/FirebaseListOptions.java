// Stand-in for FirebaseUI's FirebaseListOptions: the layout, query and model class of a FirebaseListAdapter.
package com.firebase.ui.database;

import com.google.firebase.database.Query;

public class FirebaseListOptions<T> {
    final int layout;
    final Query query;
    final Class<T> model;

    FirebaseListOptions(int layout, Query query, Class<T> model) {
        this.layout = layout;
        this.query = query;
        this.model = model;
    }

    public static class Builder<T> {
        private int layout;
        private Query query;
        private Class<T> model;

        public Builder<T> setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder<T> setQuery(Query query, Class<T> model) {
            this.query = query;
            this.model = model;
            return this;
        }

        /**
         * Builds even with no query or layout set, unlike FirebaseUI, which throws
         * IllegalStateException.
         */
        public FirebaseListOptions<T> build() { return new FirebaseListOptions<>(layout, query, model); }
    }
}
