/*
 * Holds the user's invited friends. Unlike most replies here, the list sits under invitee rather
 * than data.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class FriendsEntity {

    private List<InviteeBean> invitee;

    public List<InviteeBean> getInvitee() {
        return invitee;
    }

    public static class InviteeBean {

        private String name;
        /**
         * Kept as the reply's text; parse it before comparing or sorting by time.
         */
        private String invite_time;
        /**
         * Path relative to the shop host.
         */
        private String avatar;

        public String getName() {
            return name;
        }

        public String getInvite_time() {
            return invite_time;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
