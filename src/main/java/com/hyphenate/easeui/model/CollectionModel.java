package com.hyphenate.easeui.model;

import java.io.Serializable;

public class CollectionModel implements Serializable {
}
