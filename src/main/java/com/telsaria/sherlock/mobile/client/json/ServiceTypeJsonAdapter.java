/*
 * Adapts JobService records to server JSON through the injected manager, then gives the service's
 * nested route and capacity settings local ids. getInstance creates and injects the single adapter
 * on first use. Both deserialize and serialize need jsonManager to be a SherlockJsonManager.
 */
package com.telsaria.sherlock.mobile.client.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;

import java.lang.reflect.Type;

/**
 * A service is read and written with the server's id of it as its JSON id; its route and capacity settings get local ids as they are read.
 */
public class ServiceTypeJsonAdapter implements JsonSerializer<JobService>, JsonDeserializer<JobService> {
    private static volatile ServiceTypeJsonAdapter instance = null;

    protected JsonManager jsonManager;

    public static ServiceTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (ServiceTypeJsonAdapter.class) {
                if (instance == null) {
                    // Kept in a local variable until injection is done, then stored in the
                    // volatile field, so a thread reading it outside the lock gets an injected
                    // adapter.
                    ServiceTypeJsonAdapter created = new ServiceTypeJsonAdapter();
                    MetaHelper.inject(created);
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override
    public JobService deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Only the service itself gets a local id here. The manager's Gson has no type adapters,
        // so the nested settings are read as plain objects without ids.
        JobService service = ((SherlockJsonManager) jsonManager).fromServerEntityJson(json, JobService.class);
        // Null when the JSON is null.
        if (service != null) {
            // Each settings object is optional; a missing one stays null and is skipped.
            if (service.routeSettings != null) {
                service.routeSettings.genarateId();
            }
            if (service.capacityRequirementsSettings != null) {
                service.capacityRequirementsSettings.genarateId();
            }
        }
        return service;
    }

    @Override
    public JsonElement serialize(JobService src, Type typeOfSrc, JsonSerializationContext context) {
        // The service's serverEntityId becomes its JSON "id", and its local id is not written.
        return ((SherlockJsonManager) jsonManager).toServerEntityJson(src);
    }
}
