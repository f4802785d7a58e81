package org.cocos2dx.cpp;

/**
 * A cloud save: its name and its data as text.
 */
public class SaveGame {

    String m_czName = "";
    String m_czData = "";

    public SaveGame() {
    }

    public SaveGame(String czName, byte[] data) {
        m_czName = czName;
        // The bytes were written with String.getBytes, so they are read back the same way.
        m_czData = new String(data);
    }

    public void settingSaveData(String czData) {
        m_czData = czData;
    }
}
