package com.gt.youxigt.http;

import java.io.InputStream;
import java.io.OutputStream;
import org.apache.http.Header;
import org.apache.http.HttpEntity;

// SKELETON: to be written for real
public class SimpleMultipartEntity implements HttpEntity {
    public void addPart(String key, String value) {  }
    public void addPart(String key, String fileName, InputStream in, String type, boolean isLast) {  }
    public boolean isRepeatable() { return false; }
    public boolean isChunked() { return false; }
    public long getContentLength() { return 0; }
    public Header getContentType() { return null; }
    public Header getContentEncoding() { return null; }
    public InputStream getContent() { return null; }
    public void writeTo(OutputStream out) {  }
    public boolean isStreaming() { return false; }
    public void consumeContent() {  }
}
