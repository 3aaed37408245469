/*
 * Turns one AttributionData into six include/exclude filters, one per item. A missing item, or
 * null data, leaves that filter null, which AnalyticsManager treats as accepting everything. The
 * fields are final, and the object is replaced whole when new attribution arrives.
 */
package com.velverex;

class AttributeFilters {

    public final AttributeFilter eventFilter;
    public final AttributeFilter actionFilter;
    public final AttributeFilter labelFilter;
    public final AttributeFilter valueFilter;
    public final AttributeFilter attributeFilter;
    public final AttributeFilter screenFilter;

    public AttributeFilters(AttributionData attribution) {
        eventFilter = createFilter(attribution != null ? attribution.getEvent() : null);
        actionFilter = createFilter(attribution != null ? attribution.getAction() : null);
        labelFilter = createFilter(attribution != null ? attribution.getLabel() : null);
        valueFilter = createFilter(attribution != null ? attribution.getValue() : null);
        attributeFilter = createFilter(attribution != null ? attribution.getAttribute() : null);
        screenFilter = createFilter(attribution != null ? attribution.getScreen() : null);
    }

    /**
     * Passes the item's include and exclude lists straight to AttributeFilter.
     */
    private static AttributeFilter createFilter(AttributionItem item) {
        if (item == null) return null;
        return new AttributeFilter(item.getInclude(), item.getExclude());
    }

}
