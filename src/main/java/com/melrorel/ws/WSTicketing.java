/*
 * Fetches the ticket list from "tickets" and converts each array element into a TicketEntity for
 * the listener. An error is reported with a null message.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.TicketEntity;

import java.util.ArrayList;

public class WSTicketing extends WSBase {

    private WSTicketingListResponse ticketingListResponse;

    public WSTicketing(Context context, WSTicketingListResponse response) {
        super(context, "tickets", getCompanion(null));
        this.ticketingListResponse = response;
        isResponseArray = true;
    }

    @Override
    protected void deserializeResponse() {
        // With no listener, the response is not parsed.
        if (ticketingListResponse != null) {
            ArrayList<TicketEntity> res = new ArrayList<>();
            try {
                // A null array yields an empty list, which is still delivered.
                if (jsonArrayResponse != null) {
                    for (int i = 0; i < jsonArrayResponse.length(); i++) {
                        // optJSONObject gives null for a non-object element, and that null goes to
                        // TicketEntity. An exception here ends the loop, keeps the entries built
                        // so far, and the partial list is still delivered.
                        res.add(new TicketEntity(jsonArrayResponse.optJSONObject(i), mContext));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ticketingListResponse.responseTicketList(res);
        }
    }

    @Override
    protected void deserializeError() {
        if (ticketingListResponse != null) {
            ticketingListResponse.responseError(null);
        }
    }

    // Callback интерфейс для обработки полученных данных
    public interface WSTicketingListResponse {
        void responseTicketList(ArrayList<TicketEntity> res);
        void responseError(String error);
    }
}
