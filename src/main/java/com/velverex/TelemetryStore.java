/*
 * Declares local storage for telemetry: whole records (properties, metadata, profile, config) that
 * are saved and read back as single objects, and queued events and attachments. Queued items are
 * read in batches whose row ids the reader appends to a caller's list, so that list can later be
 * passed to the matching delete method. Log events can only be saved.
 */
package com.velverex;

import java.util.List;

public interface TelemetryStore {
    public void saveProperties(UserProperties properties) throws Exception;

    public UserProperties getProperties() throws Exception;

    public void saveMetadata(Metadata metadata) throws Exception;
    public Metadata getMetadata() throws Exception;

    public void saveProfile(Profile profile) throws Exception;
    public Profile getProfile() throws Exception;

    public void saveConfig(TelemetrySettings config) throws Exception;
    public TelemetrySettings getConfig() throws Exception;

    public void saveEvent(Event event) throws Exception;
    public List<Event> readEvents(int limit, List<Long> itemRowList) throws Exception;
    public void deleteEvents(List<Long> itemRowList) throws Exception;

    public void saveAttachment(Attachment attachment) throws Exception;
    public List<Attachment> readAttachments(int limit, List<Long> itemRowList) throws Exception;
    public void deleteAttachments(List<Long> itemRowList) throws Exception;

    public void saveLogEvent(LogEvent logEvent) throws Exception;
}
