package com.velverex;

import java.util.Map;

/**
 * This is base interface for ad requests for internal purpose.
 *
 * @param <T> ad unit.
 */
public interface TrackedAdRequest<T extends AdUnit> extends AdCallback<T> {

    /**
     * Parameters bundle for ad request.
     */
    interface AdParams {

        /**
         * Gets parameters.
         *
         * @return parameters.
         */
        Map<String, Object> getData();
    }

    /**
     * Gets ad request parameters.
     *
     * @return the ad request parameters.
     */
    AdParams getParams();

    /**
     * Sets ad request parameters.
     *
     * @param params the ad request parameters.
     */
    void setParams(AdParams params);

    /**
     * Reports failure of the underlying ad.
     *
     * @param network name of the network detected internal error.
     * @param code    failure code.
     * @param message failure message.
     */
    void reportFailure(String network, String code, String message);

    /**
     * Gets unwrapped ad request.
     *
     * @return unwrapped ad request.
     */
    TrackedAdRequest<T> getRequest();
}
