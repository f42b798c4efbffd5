/*
 * Mirrors a JSON answer whose item object carries an integer enabled flag; if item is absent,
 * getItem() returns null.
 */
package com.welrolor.lm.http.net;

/**
 * Answer of the contact switch check, read with fastjson.
 */
public class ContactEnabled {
    private Item item;

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public static class Item {
        /**
         * Primitive int, so a missing enabled field reads as 0.
         */
        private int enabled;

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }
    }
}
