/*
 * Loads components matching a list of component types and a component class through FlowQueryUtil,
 * which is fetched from SpringContext on each call, and keeps the result on the instance. The
 * embeddeds set starts empty and changes only through its setter.
 */
package com.jalnerix.flow.vo;

import com.jalnerix.base.model.Component;
import com.jalnerix.flow.model.FmEmbedded;
import com.jalnerix.flow.util.FlowQueryUtil;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ComponentVo {

    private List<Component> components;

    private Set<FmEmbedded> embeddeds=new HashSet<>();


    /**
     * Returns the same list it stores, so getComponents sees it until load or setComponents runs
     * again.
     */
    public List<Component> load(List<String> componentType,String componentClass){
        FlowQueryUtil utils= SpringContext.getBean(FlowQueryUtil.class);

        this.components=utils.queryComponent(componentType,componentClass);
        return components;
    }


    public List<Component> getComponents() {
        return components;
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }

    public Set<FmEmbedded> getEmbeddeds() {
        return embeddeds;
    }

    public void setEmbeddeds(Set<FmEmbedded> embeddeds) {
        this.embeddeds = embeddeds;
    }
}
