package com.velverex;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TStruct;
import org.json.JSONObject;

/**
 * The page part of the app's config: per screen, how it behaves. Read from the same config as the
 * ad config, under its own keys.
 */
public class AppConfig implements JsonThriftBean {
    private static final TStruct structDesc = new TStruct("");
    public static final MappedValue pagesDesc = new MappedValue("pages", (byte) 12, (short) 1);

    private Pages pages;

    public Pages getPages() {
        return pages;
    }

    @Override
    public void readFrom(ThriftProtocol prot) throws TException {
        prot.readStructBegin();
        while (true) {
            MappedValue desc = prot.readFieldBegin();
            if (desc.kind == 0) {
                break;
            }
            if (desc.code == pagesDesc.code && desc.kind == pagesDesc.kind) {
                pages = new Pages();
                pages.readFrom(prot);
            } else {
                ProtocolUtil.skip(prot, desc.kind);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }

    @Override
    public void readFrom(JSONObject obj) throws TException {
        if (obj.has(pagesDesc.getValue())) {
            pages = new Pages();
            pages.readFrom(obj.optJSONObject(pagesDesc.getValue()));
        }
    }

    @Override
    public void writeTo(ThriftProtocol prot) throws TException {
        prot.writeStructBegin(structDesc);
        if (pages != null) {
            prot.writeFieldBegin(pagesDesc);
            pages.writeTo(prot);
            prot.writeFieldEnd();
        }
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    @Override
    public void writeTo(JSONObject obj) throws TException {
        try {
            if (pages != null) {
                JSONObject pagesObject = new JSONObject();
                pages.writeTo(pagesObject);
                obj.put(pagesDesc.getValue(), pagesObject);
            }
        } catch (Exception e) {
            throw new TException(e);
        }
    }

    /**
     * The screens that have settings of their own.
     */
    public static class Pages implements JsonThriftBean {
        public static final MappedValue loadingPageDesc = new MappedValue("loading", (byte) 12, (short) 1);

        private Page loadingPage;

        public Page getLoadingPage() {
            return loadingPage;
        }

        @Override
        public void readFrom(ThriftProtocol prot) throws TException {
            prot.readStructBegin();
            while (true) {
                MappedValue desc = prot.readFieldBegin();
                if (desc.kind == 0) {
                    break;
                }
                if (desc.code == loadingPageDesc.code && desc.kind == loadingPageDesc.kind) {
                    loadingPage = new Page();
                    loadingPage.readFrom(prot);
                } else {
                    ProtocolUtil.skip(prot, desc.kind);
                }
                prot.readFieldEnd();
            }
            prot.readStructEnd();
        }

        @Override
        public void readFrom(JSONObject obj) throws TException {
            if (obj.has(loadingPageDesc.getValue())) {
                loadingPage = new Page();
                loadingPage.readFrom(obj.optJSONObject(loadingPageDesc.getValue()));
            }
        }

        @Override
        public void writeTo(ThriftProtocol prot) throws TException {
            prot.writeStructBegin(structDesc);
            if (loadingPage != null) {
                prot.writeFieldBegin(loadingPageDesc);
                loadingPage.writeTo(prot);
                prot.writeFieldEnd();
            }
            prot.writeFieldStop();
            prot.writeStructEnd();
        }

        @Override
        public void writeTo(JSONObject obj) throws TException {
            try {
                if (loadingPage != null) {
                    JSONObject pageObject = new JSONObject();
                    loadingPage.writeTo(pageObject);
                    obj.put(loadingPageDesc.getValue(), pageObject);
                }
            } catch (Exception e) {
                throw new TException(e);
            }
        }
    }

    /**
     * One screen's settings: after how many seconds it closes itself.
     */
    public static class Page implements JsonThriftBean {
        public static final MappedValue autoCloseSecondsDesc = new MappedValue("autoCloseSeconds", (byte) 8, (short) 1);

        private int autoCloseSeconds;

        public int getAutoCloseSeconds() {
            return autoCloseSeconds;
        }

        @Override
        public void readFrom(ThriftProtocol prot) throws TException {
            prot.readStructBegin();
            while (true) {
                MappedValue desc = prot.readFieldBegin();
                if (desc.kind == 0) {
                    break;
                }
                if (desc.code == autoCloseSecondsDesc.code && desc.kind == autoCloseSecondsDesc.kind) {
                    autoCloseSeconds = prot.readI32();
                } else {
                    ProtocolUtil.skip(prot, desc.kind);
                }
                prot.readFieldEnd();
            }
            prot.readStructEnd();
        }

        @Override
        public void readFrom(JSONObject obj) throws TException {
            if (obj.has(autoCloseSecondsDesc.getValue())) {
                autoCloseSeconds = obj.optInt(autoCloseSecondsDesc.getValue());
            }
        }

        @Override
        public void writeTo(ThriftProtocol prot) throws TException {
            prot.writeStructBegin(structDesc);
            prot.writeFieldBegin(autoCloseSecondsDesc);
            prot.writeI32(autoCloseSeconds);
            prot.writeFieldEnd();
            prot.writeFieldStop();
            prot.writeStructEnd();
        }

        @Override
        public void writeTo(JSONObject obj) throws TException {
            try {
                obj.put(autoCloseSecondsDesc.getValue(), autoCloseSeconds);
            } catch (Exception e) {
                throw new TException(e);
            }
        }
    }
}
